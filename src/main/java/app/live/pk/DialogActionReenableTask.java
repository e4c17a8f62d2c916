/*
 * Runnable that DialogActionClickListener posts with a delay; when it runs, the tapped view
 * becomes clickable again.
 */
package app.live.pk;

import android.view.View;

public final class DialogActionReenableTask implements Runnable {
    public final View clickedView;

    public DialogActionReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
