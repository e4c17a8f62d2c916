package app.ui.adapter;

import android.view.View;

/**
 * A Runnable that re-enables clickability of a view.
 */
public final class NameReenableClickRunnable implements Runnable {

    public final View view;

    /**
     * Creates a new runnable for the given view.
     */
    public NameReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Posted 600 ms after a name click. It restores clickability that the listener turned off.
        View v = this.view;
        v.setClickable(true);
    }
}
