/*
 * Runnable posted by DialogCloseClickListener after a tap; running it lets the view receive taps
 * again.
 */
package app.live.pk;

import android.view.View;

public final class DialogCloseReenableTask implements Runnable {
    public final View clickedView;

    public DialogCloseReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
