/*
 * Triggers a visibility check each time a RecyclerView stops scrolling, by handing the view to
 * VisibleItemTracker.checkVisibleItems.
 */
package app.audio2;

import androidx.recyclerview.widget.RecyclerView;

public final class VisibilityScrollListener extends RecyclerView.OnScrollListener {
    public final VisibleItemTracker tracker;

    public VisibilityScrollListener(VisibleItemTracker visibleItemTracker) {
        this.tracker = visibleItemTracker;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE; the dragging and settling states are ignored, so
        // the check runs once per finished scroll rather than on every frame.
        if (i == 0) {
            this.tracker.checkVisibleItems(recyclerView);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
