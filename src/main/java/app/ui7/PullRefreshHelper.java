/*
 * Lets a SwipeRefreshLayout react only while its NestedScrollView is at the top and being pulled
 * down. It does this by attaching a touch listener at construction that switches the layout's
 * enabled state; startY holds the y of the last down event.
 */
package app.ui7;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class PullRefreshHelper {
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public float startY;

    public PullRefreshHelper(SwipeRefreshLayout swipeRefreshLayout, NestedScrollView nestedScrollView) {
        this.refreshLayout = swipeRefreshLayout;
        this.scrollView = nestedScrollView;
        nestedScrollView.setOnTouchListener(new PullRefreshTouchListener(this));
    }
}
