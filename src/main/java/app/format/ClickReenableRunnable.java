/*
 * Makes a view clickable again when run. It is posted with a delay to end a tap lock.
 */
package app.format;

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
