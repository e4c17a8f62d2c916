package app.ui.adapter;

import android.view.View;

/**
 * A runnable that re-enables the click capability on a target view.
 */
public final class ImageReenableClickRunnable implements Runnable {

    /**
     * Target view to have clicks re-enabled.
     */
    public final View view;

    public ImageReenableClickRunnable(View targetView) {
        this.view = targetView;
    }

    @Override
    public final void run() {
        // Posted 600 ms after a photo click. It restores clickability that the listener turned
        // off.
        View v = this.view;
        v.setClickable(true);
    }
}
