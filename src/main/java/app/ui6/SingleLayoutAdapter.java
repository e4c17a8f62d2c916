/*
 * DataBindingAdapter for lists with a single row layout. Every view type inflates getItemLayoutId,
 * and bindItem gets the view and the item without the view type.
 */
package app.ui6;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class SingleLayoutAdapter<T> extends DataBindingAdapter<T> {

    @Override
    public final int getItemLayoutRes(int viewType) {
        return this.getItemLayoutId();
    }

    @Override
    public final void bindItemView(View itemView, int viewType, Object item) {
        this.bindItem(itemView, item);
    }

    public abstract int getItemLayoutId();

    public abstract void bindItem(View itemView, Object item);

    public SingleLayoutAdapter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
