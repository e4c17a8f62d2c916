/*
 * Restores clickability on the stored view once the 600 ms debounce delay has passed.
 */
package app.pk.anchor;

import android.view.View;

public final class ClickDebounceOnRunnable implements Runnable {
    public final View view;

    public ClickDebounceOnRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
