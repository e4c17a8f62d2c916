/*
 * Runnable that sets the held view clickable again when it runs.
 */
package app.liveroom.ui;

import android.view.View;

public final class GiftButtonReenableRunnable implements Runnable {
    public final View view;
    public GiftButtonReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
