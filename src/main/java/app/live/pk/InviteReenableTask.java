/*
 * Runnable posted by InviteClickListener with a delay; running it makes the tapped view clickable
 * again.
 */
package app.live.pk;

import android.view.View;

public final class InviteReenableTask implements Runnable {
    public final View clickedView;

    public InviteReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
