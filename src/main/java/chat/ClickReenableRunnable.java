/*
 * Runnable that makes the given view clickable again, posted after a delay to end a click lockout.
 */
package chat;

import android.view.View;

public final class ClickReenableRunnable implements Runnable {
    public final View view;

    public ClickReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
