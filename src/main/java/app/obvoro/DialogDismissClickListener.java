/*
 * Click handler for a text view in an LtrDialog that disables the view, dismisses the dialog and
 * then runs the callback. DialogReenableClickRunnable, posted with a 600 ms delay, restores
 * clickability, so quick repeat taps are dropped.
 */
package app.obvoro;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final View view;
    public final Function0 callback;

    public DialogDismissClickListener(TextView textView, LtrDialog ltrDialog, Function0 function0) {
        this.view = textView;
        this.dialog = ltrDialog;
        this.callback = function0;
    }

    @Override
    public final void onClick(View v) {
        this.view.setClickable(false);
        this.dialog.dismiss();
        this.callback.invoke();
        this.view.postDelayed(new DialogReenableClickRunnable(this.view), 600L);
    }
}
