/*
 * Click handler that flips the selected flag of one content item and asks the adapter to redraw
 * only that row. The row is found by the holder's adapter position at click time, not by a
 * position captured when the listener was made.
 */
package app.ui.adapter;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.ContentData;

import app.ui.base.BaseViewHolder;

public final class ContentSelectClickListener implements View.OnClickListener {
   public final ContentData item;
   public final ContentAdapter2 adapter;
   public final BaseViewHolder helper;

   public ContentSelectClickListener(ContentData item, ContentAdapter2 adapter, BaseViewHolder helper) {
      this.item = item;
      this.adapter = adapter;
      this.helper = helper;
   }

   @Override
   public final void onClick(View view) {
      ContentData item = this.item;
      item.setSelect(!item.isSelect());
      int adapterPosition = this.helper.getAdapterPosition();
      this.adapter.notifyItemChanged(adapterPosition);
   }
}
