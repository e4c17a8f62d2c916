package app.live.dialog;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;

/**
 * Dismisses the dialog and re-enables the clicked TextView after 600 ms.
 */
public final class TextDismissClickListener implements View.OnClickListener {

    /** The clicked TextView (re-enabled after a 600 ms delay). */
    public final View mView;

    /** The dialog dismissed on click. */
    public final LtrDialog mDialog;

    public TextDismissClickListener(TextView view, LtrDialog dialog) {
        this.mView = view;
        this.mDialog = dialog;
    }

    /**
     * The view is made unclickable, then the dialog is dismissed. Taps in the next 600 ms are
     * ignored, so dismiss isn't repeated.
     */
    @Override
    public void onClick(View v) {
        mView.setClickable(false);
        mDialog.dismiss();
        // Re-enable the TextView 600 ms later.
        mView.postDelayed(new TextDismissReenableRunnable(mView), 600L);
    }
}
