/*
 * Restores clicks on the view that TextDismissClickListener locked, after the 600 ms delay.
 */
package app.obvoro;

import android.view.View;

public final class TextDismissReenableRunnable implements Runnable {
    public final View view;

    public TextDismissReenableRunnable(View view) {
        this.view = view;
    }

    @Override public void run() {
        this.view.setClickable(true);
    }
}
