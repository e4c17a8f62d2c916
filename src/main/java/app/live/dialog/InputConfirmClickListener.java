package app.live.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function2;
import app.ui6.LtrDialog;

/**
 * Confirm click of the input dialog: dismisses the dialog, passes the input rule
 * and the entered text to the callback and re-enables the view after 600 ms.
 */
public final class InputConfirmClickListener implements View.OnClickListener {

    /** The confirm view (re-enabled after a 600 ms delay). */
    public final View mView;

    /** The dialog dismissed on click. */
    public final Dialog mDialog;

    /** The callback invoked with the input rule and the text. */
    public final Function2 mInputConfirmCallback;

    /** The input rule passed as the first argument. */
    public final InputRule mInputRule;

    /** The EditText whose text is passed as the second argument. */
    public final EditText mEditViewField;

    public InputConfirmClickListener(View view, LtrDialog dialog,
            Function2 callback, InputRule inputRule,
            EditText editViewField) {
        this.mView = view;
        this.mDialog = dialog;
        this.mInputConfirmCallback = callback;
        this.mInputRule = inputRule;
        this.mEditViewField = editViewField;
    }

    /**
     * Unlike ConfirmClickListener, this dismisses the dialog before invoking the callback. The
     * text is still read from the EditText afterwards.
     */
    @Override
    public void onClick(View v) {
        mView.setClickable(false);

        mDialog.dismiss();

        // toString takes a String snapshot at click time, so later edits don't reach the callback.
        String text = mEditViewField.getText().toString();

        mInputConfirmCallback.invoke(mInputRule, text);

        // Re-enable the confirm view 600 ms later.
        mView.postDelayed(new InputReenableRunnable(mView), 600L);
    }
}
