/*
 * Runnable posted by SvgaClickListener that makes the view clickable again after its lockout.
 */
package app.format;

import android.view.View;

public final class SvgaReenableRunnable implements Runnable {
    public final View anchorView;

    public SvgaReenableRunnable(View view) {
        this.anchorView = view;
    }

    @Override
    public void run() {
        this.anchorView.setClickable(true);
    }
}
