/*
 * Runnable that CancelClickListener posts after a tap; running it sets the view clickable once
 * more.
 */
package app.live.pk;

import android.view.View;

public final class CancelReenableTask implements Runnable {
    public final View clickedView;

    public CancelReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
