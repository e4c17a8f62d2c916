/*
 * Runnable posted by CloseClickListener with a delay; it makes the tapped view clickable again.
 */
package app.live.pk;

import android.view.View;

public final class CloseReenableTask implements Runnable {
    public final View clickedView;

    public CloseReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
