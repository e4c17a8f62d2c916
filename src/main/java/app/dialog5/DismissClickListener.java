/*
 * Click listener that closes its dialog and then runs the stored action; MessageDialogs uses it
 * for the confirm button.
 */
package app.dialog5;

import android.view.View;

import app.ui6.LtrDialog;

import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements View.OnClickListener {
    public final LtrDialog dialog;
    public final Function0 action;

    public DismissClickListener(LtrDialog ltrDialog, Function0 function0) {
        this.dialog = ltrDialog;
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        // Dismiss runs before the action, so the dialog is already dismissed even if the action
        // throws.
        this.dialog.dismiss();
        this.action.invoke();
    }
}
