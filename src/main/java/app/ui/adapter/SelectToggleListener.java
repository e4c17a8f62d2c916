/*
 * Row tap handler that toggles a contact's uid in the SelectableAdapter's shared selectedIds set
 * and flips the checkbox's selected state to match. If a selectionListener is set, it then
 * receives the new count.
 */
package app.ui.adapter;

import android.view.View;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import chat.model.ContactItem;
import kotlin.jvm.functions.Function1;

import com.alnera.video.vibe.R;

public final class SelectToggleListener implements View.OnClickListener {
   public final View $this_apply;
   public final ContactItem $item;
   public final SelectableAdapter this$0;

   public SelectToggleListener(View view, SelectableAdapter adapter, ContactItem item) {
      this.$this_apply = view;
      this.this$0 = adapter;
      this.$item = item;
   }

   @Override
   public final void onClick(View view) {
      Function1 listener;
      String uid = this.$item.getUid();
      // The checkbox state, not the set, decides the direction, so the two must agree.
      // onBindViewHolder syncs them on each bind.
      if (this.$this_apply.isSelected()) {
         this.this$0.selectedIds.remove(uid);
         this.$this_apply.setSelected(false);
         listener = this.this$0.selectionListener;
         if (listener != null) {
            listener.invoke(this.this$0.selectedIds.size());
         }
      } else {
         // Selection is capped at 100: a further add shows a toast and changes neither the set nor
         // the checkbox. Removing is never limited.
         if (this.this$0.selectedIds.size() >= 100) {
            ToastUtils.showShortToast(ResourceUtils.getFormattedString(R.string.fdk, 100));
            return;
         }

         this.this$0.selectedIds.add(uid);
         this.$this_apply.setSelected(true);
         listener = this.this$0.selectionListener;
         if (listener != null) {
            listener.invoke(this.this$0.selectedIds.size());
         }
      }

   }
}
