/*
 * Makes the close button clickable again after the delay posted by CloseClickListener.
 */
package app.profile;

import android.view.View;

public final class CloseReenableRunnable implements Runnable {
    public final View view;

    public CloseReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
