package app.recycler;

import java.util.List;

/**
 * List adapter whose rows take the layout of their item's type (see addItemType); a subclass
 * binds a row in bindViewHolder.
 */
public abstract class BaseMultiItemAdapter<T> extends BaseAdapter<T, BaseViewHolder> {
    public BaseMultiItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        bindViewHolder(helper, item);
    }

    protected abstract void bindViewHolder(BaseViewHolder helper, T item);
}
