package app.ui11;

import android.view.View;

/**
 * Runnable that makes the captured view clickable again.
 */
public final class ReEnableClickRunnable implements Runnable {
    public final View host;

    public ReEnableClickRunnable(View host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Runs 600 ms after the click that disabled the view.
        host.setClickable(true);
    }
}
