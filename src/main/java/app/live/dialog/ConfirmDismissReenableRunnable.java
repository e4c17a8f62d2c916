/*
 * Restores clickability of a view; ConfirmDismissClickListener posts it 600 ms after disabling the
 * view on click.
 */
package app.live.dialog;

import android.view.View;

/**
 * Runnable that re-enables a view.
 */
public final class ConfirmDismissReenableRunnable implements Runnable {

    public final View mView;

    public ConfirmDismissReenableRunnable(View view) {
        this.mView = view;
    }

    @Override
    public void run() {
        mView.setClickable(true);
    }
}
