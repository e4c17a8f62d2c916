/*
 * Runnable that AcceptClickListener posts with a delay; running it makes the tapped view clickable
 * again.
 */
package app.live.pk;

import android.view.View;

public final class AcceptReenableTask implements Runnable {
    public final View clickedView;

    public AcceptReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
