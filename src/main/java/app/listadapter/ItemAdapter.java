package app.listadapter;

import android.view.View;

import java.util.List;

/**
 * Shared list adapter with ItemHolder rows, bound by convert.
 */
public abstract class ItemAdapter<T, H extends ItemHolder> extends app.recycler.BaseAdapter<T, H> {
    public ItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected H createBaseViewHolder(View view) {
        return (H) new ItemHolder(view);
    }
}
