package app.liveroom.ui;

import android.view.View;

/**
 * Undoes the click lock set by ThrottledClickListener once its delay has passed.
 * Also posted by SlideOutClickListener to undo its setClickable(false) on the same view, and by
 * CopyOnClickListener to make the view clickable again after its delay: it turns clicking back on
 * for the view it was posted to.
 */
public final class ReenableClickRunnable implements Runnable {
    public final View target;

    public ReenableClickRunnable(View target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.setClickable(true);
    }
}
