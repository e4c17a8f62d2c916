/*
 * Observer for an error message string. It stops the swipe refresh indicator if one exists, then
 * shows the message as a short toast unless the message is empty.
 */
package photowall;

import app.audio2.ToastUtils;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Stops refreshing and shows the observed error message. */
public final class ToastObserver implements Observer {
    /**
     * Source of the refresh layout, which is looked up again on each change.
     */
    public final PhotoWallFragment2 fragment;

    public ToastObserver(PhotoWallFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        SwipeRefreshLayout swipeRefreshLayout = fragment.getSwipeRefresh();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (str.length() > 0) {
            ToastUtils.showShortToast(str);
        }
    }
}
