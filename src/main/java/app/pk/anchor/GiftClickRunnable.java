/*
 * Re-enables clicks on the stored layout after GiftClickListener's 600 ms debounce delay.
 */
package app.pk.anchor;

import android.view.View;

public final class GiftClickRunnable implements Runnable {
    public final View view;

    public GiftClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
