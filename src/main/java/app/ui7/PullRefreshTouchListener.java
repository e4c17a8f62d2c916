/*
 * Touch handler for PullRefreshHelper that always returns false, so the scroll view still gets
 * every event and scrolls normally; it only changes whether the refresh layout is enabled.
 */
package app.ui7;

import android.view.MotionEvent;
import android.view.View;

public final class PullRefreshTouchListener implements View.OnTouchListener {
    public final PullRefreshHelper owner;

    public PullRefreshTouchListener(PullRefreshHelper pullRefreshHelper) {
        this.owner = pullRefreshHelper;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = false;
        switch (motionEvent.getAction()) {
            // On ACTION_DOWN it records the start y and re-enables refresh, so each gesture begins
            // allowed.
            case 0:
                this.owner.startY = motionEvent.getY();
                this.owner.refreshLayout.setEnabled(true);
                return false;
            // ACTION_UP and unlisted actions leave the enabled state as the last move set it.
            case 1:
            default:
                return false;
            case 2:
                // refreshing is only allowed while pulling down from the top
                float y = motionEvent.getY() - this.owner.startY;
                // Example: starting at y 100 and moving to 140 with scrollY 0 gives a delta of 40,
                // so refresh stays enabled; a move upward or any scroll offset disables it.
                if (this.owner.scrollView.getScrollY() == 0 && y > 0.0f) {
                    z = true;
                }
                this.owner.refreshLayout.setEnabled(z);
                return false;
        }
    }
}
