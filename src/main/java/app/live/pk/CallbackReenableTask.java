/*
 * Runnable posted by CallbackClickListener after a tap; when it runs, the view accepts taps again.
 */
package app.live.pk;

import android.view.View;

public final class CallbackReenableTask implements Runnable {
    public final View clickedView;

    public CallbackReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
