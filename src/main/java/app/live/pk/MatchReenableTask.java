/*
 * Runnable that MatchClickListener posts after a tap; when it runs, the view accepts taps again.
 */
package app.live.pk;

import android.view.View;

public final class MatchReenableTask implements Runnable {
    public final View clickedView;

    public MatchReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
