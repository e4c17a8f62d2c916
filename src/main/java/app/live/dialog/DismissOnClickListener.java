package app.live.dialog;

import android.app.Dialog;
import android.view.View;

import app.ui6.LtrDialog;

/**
 * Dismisses the dialog and re-enables the clicked view after 600 ms.
 */
public final class DismissOnClickListener implements View.OnClickListener {

    /** The clicked view (re-enabled after a 600 ms delay). */
    public final View mView;

    /** The dialog dismissed on click. */
    public final Dialog mDialog;

    public DismissOnClickListener(View view, LtrDialog dialog) {
        this.mView = view;
        this.mDialog = dialog;
    }

    /**
     * The view is made unclickable before dismissing, so taps during the 600 ms window can't
     * dismiss again.
     */
    @Override
    public void onClick(View v) {
        mView.setClickable(false);

        mDialog.dismiss();

        // Re-enable the view 600 ms later.
        mView.postDelayed(new DismissReenableRunnable(mView), 600L);
    }
}
