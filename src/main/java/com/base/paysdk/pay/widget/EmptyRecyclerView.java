/*
 * RecyclerView that swaps visibility with a separate empty view. The adapter observer and both
 * setters call updateEmptyState, which shows the empty view and hides the list when the adapter
 * reports zero items, and does the reverse otherwise.
 */
package com.base.paysdk.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public static final int DEFAULT_VALUE = 0;
    public View emptyView;
    /**
     * Only full changes, inserts and removes are handled here. Item moves and range changes use
     * the library's default no-op callbacks and do not refresh the empty state.
     */
    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public final void onChanged() {
            int value = EmptyRecyclerView.DEFAULT_VALUE;
            updateEmptyState();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            int value = EmptyRecyclerView.DEFAULT_VALUE;
            updateEmptyState();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            int value = EmptyRecyclerView.DEFAULT_VALUE;
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Shows the empty view instead of the list while the adapter has no items
    public final void updateEmptyState() {
        // Does nothing until both an empty view and an adapter are set, so the two setters can be
        // called in either order.
        if (emptyView != null && getAdapter() != null) {
            // i is 1 for an empty adapter and 0 otherwise. For example, three items hide the empty
            // view and show the list.
            int i = 1;
            if (getAdapter().getItemCount() != 0) {
                i = 0;
            }
            emptyView.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            setVisibility(i != 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so a replaced adapter no longer drives this
        // view's empty state.
        Adapter oldAdapter = getAdapter();
        AdapterDataObserver observer = dataObserver;
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Recomputed at once, because registering an observer does not report the items already
        // present.
        updateEmptyState();
    }

    /**
     * Passing null makes updateEmptyState a no-op, so the current visibilities stay as they are.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyState();
    }
}
