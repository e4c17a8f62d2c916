/*
 * Runnable posted by LinearClickListener that makes the view clickable again after its lockout.
 */
package app.format;

import android.view.View;

public final class LinearReenableRunnable implements Runnable {
    public final View anchorView;

    public LinearReenableRunnable(View view) {
        this.anchorView = view;
    }

    @Override
    public void run() {
        this.anchorView.setClickable(true);
    }
}
