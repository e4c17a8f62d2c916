/*
 * Restores clickability of the view that CallbackDismissClickListener disabled, once its 600 ms
 * delay has passed.
 */
package app.obvoro;

import android.view.View;

public final class CallbackDismissReenableRunnable implements Runnable {
    public final View view;

    public CallbackDismissReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
