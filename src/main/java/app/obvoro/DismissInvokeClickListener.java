/*
 * On each click it dismisses the dialog and then runs the callback; unlike the other listeners
 * here it does not lock the view, so rapid taps can each run the callback.
 */
package app.obvoro;

import android.view.View;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DismissInvokeClickListener implements View.OnClickListener {
    public final LtrDialog dialog;
    public final Function0 callback;

    public DismissInvokeClickListener(LtrDialog ltrDialog, Function0 function0) {
        this.dialog = ltrDialog;
        this.callback = function0;
    }

    @Override public void onClick(View view) {
        this.dialog.dismiss();
        this.callback.invoke();
    }
}
