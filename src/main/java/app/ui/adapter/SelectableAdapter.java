/*
 * RecyclerView ListAdapter of ContactItem rows with multi-select. Each bind shows the nickname,
 * the formatted uid and the avatar, and restores the checkbox from selectedIds. It also attaches a
 * SelectToggleListener, which changes selectedIds and reports the count through selectionListener.
 * ItemDiffCallback drives list diffing, and each bound position is passed to the
 * ContactListController.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.chat3.ContactListController;
import app.coroutine.intrinsics.CommonUtils;
import app.upload3.ItemDiffCallback;
import chat.model.ContactItem;
import chat.model.ContactTarget;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.ui.base.BaseViewHolder;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.image.RoundImageView;

import java.util.LinkedHashSet;

public final class SelectableAdapter extends ListAdapter {
   /**
    * Receives the selection count after each toggle; when null, toggles go unreported.
    */
   public Function1<? super Integer, Unit> selectionListener;
   public final ContactListController itemListener;
   /**
    * Uids of selected contacts, kept in insertion order. It lives in the adapter rather than in
    * the rows, so selection survives view recycling.
    */
   public final LinkedHashSet<String> selectedIds;

   public SelectableAdapter(ContactListController itemListener) {
      super(ItemDiffCallback.INSTANCE);
      this.itemListener = itemListener;
      this.selectedIds = new LinkedHashSet<>();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      BaseViewHolder holder = (BaseViewHolder) viewHolder;
      ContactItem item = (ContactItem) this.getCurrentList().get(position);
      if (item != null) {
         ContactTarget target = item.getTarget();
         // Only UserContact targets carry a nickname; for other targets the name text is set to
         // null.
         ContactTarget.UserContact user = target instanceof ContactTarget.UserContact ? (ContactTarget.UserContact) target : null;
         Context context = holder.itemView.getContext();
         holder.setText(R.id.g8h, user != null ? user.getNickname() : null);
         String uid = item.getUid();
         holder.setText(R.id.g6n, context.getString(R.string.izm, uid));
         RoundImageView avatar = (RoundImageView) holder.getView(R.id.ivAvatar);
         if (avatar != null) {
            CommonUtils.loadAvatar(avatar, item);
         }

         View checkbox = holder.getView(R.id.o2e);
         // A recycled view may still show another row's checkbox state, so it is reset from the
         // set here.
         checkbox.setSelected(this.selectedIds.contains(uid));
         holder.itemView.setOnClickListener(new SelectToggleListener(checkbox, this, item));
         // Called on every bind, so it fires again whenever a row scrolls back into view.
         this.itemListener.emitCount(position);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s2o, parent, false);
      return new BaseViewHolder(view);
   }
}
