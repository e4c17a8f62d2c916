/*
 * Makes a view clickable again after a posted delay, which ends the tap debounce started by
 * MoreMenuClickListener.
 */
package app.chat.history;

import android.view.View;

public final class MoreMenuReenableRunnable implements Runnable {
    public final View view;

    public MoreMenuReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
