package app.live.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;
import app.ui6.LtrDialog;

/**
 * Click listener that passes a fixed flag to a callback, dismisses the dialog
 * and re-enables the clicked view after 600 ms.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    /** The clicked view (re-enabled after a 600 ms delay). */
    public final View mView;

    /** The callback the flag is delivered to. */
    public final Function1 mCallback;

    /** The flag passed to the callback. */
    public final boolean mConfirm;

    /** The dialog dismissed on click. */
    public final Dialog mDialog;

    /**
     * The callback is kept as a Function1, and the boolean flag is boxed to a Boolean on each
     * click.
     */
    public ConfirmClickListener(View view, ConfirmResultCallback callback, boolean confirm,
            LtrDialog dialog) {
        this.mView = view;
        this.mCallback = callback;
        this.mConfirm = confirm;
        this.mDialog = dialog;
    }

    /**
     * The view is made unclickable first, so a second tap within 600 ms cannot deliver the flag
     * twice. The callback runs before the dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        mView.setClickable(false);

        // Deliver the flag to the callback.
        mCallback.invoke(Boolean.valueOf(mConfirm));

        mDialog.dismiss();

        // Re-enable the view 600 ms later.
        mView.postDelayed(new ConfirmReenableRunnable(mView), 600L);
    }
}
