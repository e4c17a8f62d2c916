/*
 * Runnable posted by ConfirmClickListener with a delay; running it restores clickability on the
 * tapped view.
 */
package app.live.pk;

import android.view.View;

public final class ConfirmReenableTask implements Runnable {
    public final View clickedView;

    public ConfirmReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
