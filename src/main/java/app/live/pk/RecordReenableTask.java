/*
 * Runnable that RecordClickListener posts with a delay; running it makes the view clickable again.
 */
package app.live.pk;

import android.view.View;

public final class RecordReenableTask implements Runnable {
    public final View clickedView;

    public RecordReenableTask(View view) {
        this.clickedView = view;
    }

    @Override
    public final void run() {
        clickedView.setClickable(true);
    }
}
