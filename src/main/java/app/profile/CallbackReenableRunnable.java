/*
 * Posted by CallbackClickListener after 600 ms to make the debounced view clickable again when the
 * window ends.
 */
package app.profile;

import android.view.View;

public final class CallbackReenableRunnable implements Runnable {
    public final View $this_setDebouncedClick;

    public CallbackReenableRunnable(View view) {
        this.$this_setDebouncedClick = view;
    }

    @Override
    public final void run() {
        this.$this_setDebouncedClick.setClickable(true);
    }
}
