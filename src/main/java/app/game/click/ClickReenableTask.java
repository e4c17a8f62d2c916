/*
 * Runnable that sets its view back to clickable when run, ending a click lockout.
 */
package app.game.click;

import android.view.View;

public final class ClickReenableTask implements Runnable {

    public final View view;

    public ClickReenableTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
