/*
 * Posted by ConfirmCallbackClickListener after 600 ms to make the debounced layout clickable
 * again.
 */
package app.profile;

import android.view.View;

public final class ConfirmCallbackReenableRunnable implements Runnable {
    public final View $this_setDebouncedClick;

    public ConfirmCallbackReenableRunnable(View view) {
        this.$this_setDebouncedClick = view;
    }

    @Override
    public final void run() {
        this.$this_setDebouncedClick.setClickable(true);
    }
}
