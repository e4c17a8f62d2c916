/*
 * A runnable that makes its view clickable again; ThrottledViewClickListener posts it with a 600
 * ms delay.
 */
package app.dialog.ui;

import android.view.View;

public final class ReEnableViewRunnable implements Runnable {
    public final View target;

    public ReEnableViewRunnable(View target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.setClickable(true);
    }
}
