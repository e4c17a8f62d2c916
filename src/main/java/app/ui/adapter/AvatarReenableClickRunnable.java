package app.ui.adapter;

import android.view.View;

/**
 * Runnable that re-enables click events on a View.
 */
public final class AvatarReenableClickRunnable implements Runnable {

    public final View view;

    public AvatarReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Undoes the setClickable(false) made by the avatar click 600 ms earlier.
        View v = this.view;
        v.setClickable(true);
    }
}
