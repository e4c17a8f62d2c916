package app.recycler;

import android.view.View;

import java.util.List;

/**
 * Single-layout list adapter with ItemViewHolder rows; a subclass binds a row in convert or in
 * bindItem.
 */
public abstract class ItemAdapter extends BaseAdapter<Object, ItemViewHolder> {
    public ItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected ItemViewHolder createBaseViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void convert(ItemViewHolder helper, Object item) {
        bindItem(helper, item);
    }

    /** Binds one row, for subclasses that do not override convert. */
    public void bindItem(ItemViewHolder helper, Object item) {
        throw new IllegalStateException(getClass().getName() + " binds no rows: override convert or bindItem");
    }
}
