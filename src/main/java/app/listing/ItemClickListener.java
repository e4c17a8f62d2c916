/*
 * Passes a tap on an item row to the adapter's listener, giving it the entry at the position
 * captured when the row was bound. Taps that MediaUtils.isDoubleClick flags as repeats are
 * dropped.
 */
package app.listing;

import android.view.View;

import app.lazy.MediaUtils;

import com.renvero.yapsdk.yap.model.HeaderListData;

public final class ItemClickListener implements View.OnClickListener {

    public final BaseListAdapter adapter;
    public final int position;

    public ItemClickListener(BaseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null && !MediaUtils.isDoubleClick()) {
            // The entry is looked up when the tap happens, not when the row was bound, so the
            // stored position must still be inside items.
            HeaderListData item = (HeaderListData) adapter.items.get(position);
            ((BaseListAdapter.ItemClickCallback) adapter.listener).onItemClick(item);
        }
    }
}
