/*
 * Re-enables clicks on the view that DismissClickListener disabled, after its 600 ms delay.
 */
package app.obvoro;

import android.view.View;

public final class DismissClickReenableRunnable implements Runnable {
    public final View view;
    public DismissClickReenableRunnable(View view) {
        this.view = view;
    }

    @Override public void run() {
        this.view.setClickable(true);
    }
}
