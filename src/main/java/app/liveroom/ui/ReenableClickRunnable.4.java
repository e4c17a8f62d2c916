package app.liveroom.ui;

import android.view.View;

/**
 * Turns clicking back on for the view it was posted to.
 */
public final class ReenableClickRunnable implements Runnable {
    public final View view;

    public ReenableClickRunnable(View view2) {
        this.view = view2;
    }

        @Override
        public final void run() {
            this.view.setClickable(true);
        }
}
