/*
 * Runnable posted by CallbackDismissClickListener2 that makes the disabled view clickable again,
 * ending its 600 ms tap lockout.
 */
package app.obvoro;

import android.view.View;

public final class CallbackReenableClickRunnable implements Runnable {
    public final View view;

    public CallbackReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
