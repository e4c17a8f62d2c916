package app.ui.base;

import android.view.View;

import java.util.List;

/**
 * Shared list adapter with app.ui.base.BaseViewHolder rows, bound by convert.
 */
public abstract class BaseAdapter extends app.recycler.BaseAdapter<Object, BaseViewHolder> {
    public BaseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }
}
