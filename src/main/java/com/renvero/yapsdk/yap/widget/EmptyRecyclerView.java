/*
 * RecyclerView that shows a separate empty view instead of itself when its adapter has no items.
 * setAdapter moves one shared observer from the old adapter to the new one, and the observer calls
 * updateEmptyState on full changes, inserts and removals, which swaps the visibility of the list
 * and the empty view.
 */
package com.renvero.yapsdk.yap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    public static final int INITIAL_VALUE = 0;
    public View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 核心：监听 Adapter 的变化
    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public final void updateEmptyState() {
        // Does nothing until both an empty view and an adapter are set; since setEmptyView and
        // setAdapter each call this method, they can be called in either order.
        if (emptyView == null || getAdapter() == null) return;

        // 这里的逻辑完全包含在控件内部
        boolean isEmpty = (getAdapter().getItemCount() == 0);

        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        this.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
    @Override
    public void setAdapter(Adapter adapter) {
        // 注销旧的 Observer
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops a replaced adapter from still toggling this view's
            // visibility.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        // 注册新的 Observer
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyState();
    }

    /**
     * 绑定空布局
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
