package app.ui.list;

import android.view.View;

import java.util.List;

/**
 * Shared list adapter with app.ui.list.ItemViewHolder rows, bound by convert.
 */
public abstract class QuickListAdapter extends app.recycler.BaseAdapter<Object, ItemViewHolder> {
    public QuickListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected ItemViewHolder createBaseViewHolder(View view) {
        return new ItemViewHolder(view);
    }
}
