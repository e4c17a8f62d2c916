/*
 * Posted by AlternateCallbackClickListener after its delay, this restores clickability on the same
 * view the listener disabled, ending the debounce window.
 */
package app.profile;

import android.view.View;

public final class AlternateCallbackReenableRunnable implements Runnable {
    public final View $this_setDebouncedClick;

    public AlternateCallbackReenableRunnable(View view) {
        this.$this_setDebouncedClick = view;
    }

    @Override
    public final void run() {
        this.$this_setDebouncedClick.setClickable(true);
    }
}
