/*
 * Runnable posted by LivingRoomEnterClickListener that makes the view clickable again after its
 * lockout.
 */
package app.format;

import android.view.View;

public final class LivingRoomReenableRunnable implements Runnable {
    public final View anchorView;

    public LivingRoomReenableRunnable(View view) {
        this.anchorView = view;
    }

    @Override
    public void run() {
        this.anchorView.setClickable(true);
    }
}
