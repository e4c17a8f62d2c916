/*
 * Runnable posted by DismissPopupClickListener that makes the view clickable again after its
 * lockout.
 */
package app.format;

import android.view.View;

public final class DismissPopupReenableRunnable implements Runnable {
    public final View anchorView;

    public DismissPopupReenableRunnable(View view) {
        this.anchorView = view;
    }

    @Override
    public void run() {
        this.anchorView.setClickable(true);
    }
}
