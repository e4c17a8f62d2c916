package app.liveroom.ui;

import android.view.View;

/**
 * Undoes the click lock set by ThrottledClickListener once its delay has passed.
 */
public final class ReenableClickRunnable implements Runnable {
    public final View target;

    public ReenableClickRunnable(View target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.setClickable(true);
    }
}
