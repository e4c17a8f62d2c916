/*
 * Scroll listener that pauses a fragment's periodic refresh while its list moves and restarts it
 * once the list settles. Scroll state 0 (idle) launches a 60000 ms (60 s) ticker in the fragment's
 * lifecycle coroutine scope and stores the returned Job on the fragment. Any other state cancels
 * the stored Job.
 */
package app.live.tabs;

import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.Job;

import app.audio2.FlowTimer;

public final class IdleScrollListener
extends RecyclerView.OnScrollListener {
    public final PrivateCallFragment fragment;

    public IdleScrollListener(PrivateCallFragment privateRoomListFragment) {
        this.fragment = privateRoomListFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int n) {
        PrivateCallFragment fragment = this.fragment;
        if (n == 0) {
            // Scrolling stopped: restart the periodic refresh.
            fragment.setRefreshTimer(FlowTimer.launchTicker(60000L, LifecycleKt.getCoroutineScope(fragment.getLifecycle()), new SetLoadingStateAction(fragment)));
        } else {
            // A null timer means no ticker has been stored yet, so there is nothing to cancel.
            Job refreshTimer = fragment.getRefreshTimer();
            if (refreshTimer != null) {
                refreshTimer.cancel(null);
            }
        }
    }
}
