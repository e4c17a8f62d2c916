/*
 * Runnable posted by RejectClickListener after a tap; when it runs, the view accepts taps once
 * more.
 */
package app.live.pk;

import android.view.View;

public final class RejectReenableTask implements Runnable {
    public final View clickedView;

    public RejectReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
