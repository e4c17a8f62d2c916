/*
 * Restores clickability on the held view when run; PayClickListener posts it 600 ms after
 * disabling the view.
 */
package app.miretro;

import android.view.View;

public final class PayClickResetRunnable implements Runnable {
    public final View view;

    public PayClickResetRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
