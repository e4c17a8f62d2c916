package app.ui.adapter;

import android.view.View;

/**
 * Makes its held view clickable again; it is posted with a delay to end a click lockout.
 */
public final class SvgaToggleEnableRunnable implements Runnable {
    public final View view;

    public SvgaToggleEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
