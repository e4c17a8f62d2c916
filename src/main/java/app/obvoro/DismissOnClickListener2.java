/*
 * Click handler that disables the text view, dismisses its LtrDialog and then runs the callback.
 * It posts ReenableClickRunnable so the view takes taps again after 600 ms, using the same steps
 * and order as DialogDismissClickListener.
 */
package app.obvoro;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DismissOnClickListener2 implements View.OnClickListener {
    public final LtrDialog dialog;
    public final View view;
    public final Function0 callback;

    public DismissOnClickListener2(TextView textView, LtrDialog ltrDialog, Function0 function0) {
        this.view = textView;
        this.dialog = ltrDialog;
        this.callback = function0;
    }

    @Override
    public final void onClick(View v) {
        this.view.setClickable(false);
        this.dialog.dismiss();
        this.callback.invoke();
        this.view.postDelayed(new ReenableClickRunnable(this.view), 600L);
    }
}
