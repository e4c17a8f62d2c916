/*
 * A recycler adapter that shows each ItemInfo as a title and a tip line in the R.layout.s0v row.
 * The tip's left icon and its text color are taken from the item's count and flags fields, which
 * are passed on as resource ids.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.TextView;

import app.audio2.ResourceUtils;
import app.ui6.RecyclerAdapterBase;

import com.alnera.video.vibe.R;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

public final class ItemListAdapter extends RecyclerAdapterBase {
    /**
     * This is the caller's ArrayList itself, so the item count follows any later changes the
     * caller makes to it.
     */
    public final List<ItemInfo> items;

    public ItemListAdapter(FragmentActivity fragment, ArrayList<ItemInfo> items) {
        super(fragment);
        this.items = items;
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s0v;
    }

    @Override
    public final void bindItem(RecyclerAdapterBase.ItemViewHolder holder, int position) {
        List<ItemInfo> list = this.items;
        // A position at or beyond the list size leaves the row as it was instead of throwing.
        if (list.size() > position) {
            View itemView = holder.itemView;
            TextView _title = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.go8, itemView);
            TextView _tip = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.g4l, itemView);
            ItemInfo info = list.get(position);
            _title.setText(info.tx);
            _tip.setText(info.content);
            int count = info.count;
            // A positive count is used as the drawable resource id of the left compound drawable.
            // Otherwise all four drawables are cleared, so a recycled row does not keep an old
            // icon.
            if (count > 0) {
                _tip.setCompoundDrawablesWithIntrinsicBounds(count, 0, 0, 0);
            } else {
                _tip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            int flags = info.flags;
            // A positive flags value is resolved as a color resource. Otherwise the color is -1,
            // which as an ARGB int is opaque white, and this resets the color on recycled rows.
            if (flags > 0) {
                _tip.setTextColor(ResourceUtils.getColor(flags));
            } else {
                _tip.setTextColor(-1);
            }
        }
    }

    /**
     * No setup is done once per view; all the work happens in bindItem.
     */
    @Override
    public final void initItemView(View itemView) {
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

}
