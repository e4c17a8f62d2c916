/*
 * Restores clicks on the pay button after the 600 ms lock set by PayButtonClickListener.
 */
package app.obvoro;

import android.view.View;

public final class PayReenableRunnable implements Runnable {
    public final View view;

    public PayReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
