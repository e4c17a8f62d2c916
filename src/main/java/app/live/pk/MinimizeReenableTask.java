/*
 * Runnable posted by MinimizeClickListener with a delay; running it makes the tapped view
 * clickable once more.
 */
package app.live.pk;

import android.view.View;

public final class MinimizeReenableTask implements Runnable {
    public final View clickedView;

    public MinimizeReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
