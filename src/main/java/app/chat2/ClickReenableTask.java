/*
 * Runnable that makes a view clickable again, the second half of the tap debounce set up by
 * ClickDebounceListener.
 */
package app.chat2;

import android.view.View;

public final class ClickReenableTask implements Runnable {
    public final View view;

    public ClickReenableTask(final View view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
