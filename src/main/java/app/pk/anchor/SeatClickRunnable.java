/*
 * Re-enables clicks on the stored layout after SeatClickListener's 600 ms debounce delay.
 */
package app.pk.anchor;

import android.view.View;

public final class SeatClickRunnable implements Runnable {
    public final View view;

    public SeatClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
