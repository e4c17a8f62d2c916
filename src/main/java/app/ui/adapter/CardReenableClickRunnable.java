package app.ui.adapter;

import android.view.View;

/**
 * Runnable that re-enables the click listener on a view.
 */
public final class CardReenableClickRunnable implements Runnable {

    /**
     * The target view whose clicks will be re-enabled.
     */
    public final View view;

    public CardReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Posted 600 ms after a card click. It restores clickability that the listener turned off.
        View v = this.view;
        v.setClickable(true);
    }
}
