/*
 * List adapter that binds gift-count gear items to one text view per row and marks the row at
 * selectedIndex as selected. selectedIndex starts at 0, so the first row shows as selected until
 * it is changed.
 */
package app.gift2;

import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GiftCountGear;

import app.listadapter.BaseAdapter;
import app.listadapter.BaseViewHolder;

public final class GiftCountAdapter extends BaseAdapter {
    public int selectedIndex = 0;

    public GiftCountAdapter() {
        this(0);
    }

    public GiftCountAdapter(int i) {
        super(R.layout.s08, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        GiftCountGear item = (GiftCountGear) data;
        // A null holder or item leaves the row as it was.
        if (holder != null && item != null) {
            TextView countView = (TextView) holder.getView(R.id.gs5);
            // Selection is worked out at bind time, so after selectedIndex changes, rows only
            // update when they are bound again.
            countView.setSelected(this.selectedIndex == holder.getBindingAdapterPosition());
            countView.setText(String.valueOf(item.getAmount()));
        }
    }
}
