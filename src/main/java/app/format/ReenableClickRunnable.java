/*
 * Runnable posted by FollowClickListener that makes its view clickable again after the lockout.
 */
package app.format;

import android.view.View;

public final class ReenableClickRunnable implements Runnable {
    public final View anchorView;

    public ReenableClickRunnable(View view) {
        this.anchorView = view;
    }

    @Override
    public void run() {
        this.anchorView.setClickable(true);
    }
}
