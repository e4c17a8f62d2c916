package app.ui.adapter;

import android.view.View;

/**
 * Runnable that re-enables clicks on the address view.
 */
public final class AddressReenableClickRunnable implements Runnable {

    /**
     * Target view to re-enable clicks on.
     */
    public final View view;

    public AddressReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Posted 600 ms after an address click. It restores clickability that the listener turned
        // off.
        View v = this.view;
        v.setClickable(true);
    }
}
