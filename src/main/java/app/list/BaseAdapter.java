package app.list;

import android.view.View;

import java.util.List;

/**
 * Shared list adapter with app.list.BaseViewHolder rows, bound by bindData; the listener types
 * take this adapter type.
 */
public abstract class BaseAdapter<T> extends app.recycler.BaseAdapter<T, BaseViewHolder> {

    /** Called when a row is clicked. */
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    /** Called when a view registered with addOnClickListener is clicked. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    /** Called when the load-more row shows. */
    public interface OnLoadMoreListener extends app.recycler.BaseAdapter.RequestLoadMoreListener {
    }

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        bindData(helper, item);
    }

    /** Binds one row. */
    public abstract void bindData(BaseViewHolder helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null
                : (adapter, view, position) -> listener.onItemClick(this, view, position));
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener == null ? null
                : (adapter, view, position) -> listener.onItemChildClick(this, view, position));
    }
}
