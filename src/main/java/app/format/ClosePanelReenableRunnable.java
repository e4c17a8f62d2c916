/*
 * Runnable posted by ClosePanelClickListener that makes the view clickable again, ending its tap
 * lockout.
 */
package app.format;

import android.view.View;

public final class ClosePanelReenableRunnable implements Runnable {
    public final View anchorView;

    public ClosePanelReenableRunnable(View view) {
        this.anchorView = view;
    }

    @Override
    public void run() {
        this.anchorView.setClickable(true);
    }
}
