/*
 * Runnable that DismissClickListener posts with a delay; when it runs, the tapped view is
 * clickable once more.
 */
package app.live.pk;

import android.view.View;

public final class DismissReenableTask implements Runnable {
    public final View clickedView;

    public DismissReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
