/*
 * On click it disables the view, runs the callback, dismisses the dialog, and posts
 * CallbackDismissReenableRunnable to restore clicks after 600 ms.
 */
package app.obvoro;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class CallbackDismissClickListener implements View.OnClickListener {
    public final View view;
    public final Function0 callback;
    public final LtrDialog dialog;

    public CallbackDismissClickListener(TextView view, LtrDialog ltrDialog, Function0 function0) {
        this.view = view;
        this.callback = function0;
        this.dialog = ltrDialog;
    }

    @Override
    public void onClick(View view) {
        this.view.setClickable(false);
        // The callback runs before dismiss here, the reverse of the order in the other dismiss
        // listeners.
        this.callback.invoke();
        this.dialog.dismiss();
        this.view.postDelayed(new CallbackDismissReenableRunnable(this.view), 600L);
    }
}
