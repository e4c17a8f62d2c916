/*
 * Click handler for a text view inside an LtrDialog. It stops further taps, runs the callback,
 * then dismisses the dialog. It also posts CallbackReenableClickRunnable to make the view
 * clickable again 600 ms later.
 */
package app.obvoro;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class CallbackDismissClickListener2 implements View.OnClickListener {
    public final LtrDialog dialog;
    public final Function0 callback;
    public final View view;

    public CallbackDismissClickListener2(TextView textView, LtrDialog ltrDialog, Function0 function0) {
        this.view = textView;
        this.callback = function0;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onClick(View v) {
        this.view.setClickable(false);
        // The callback runs before dismiss, which is the opposite order from
        // DialogDismissClickListener.
        this.callback.invoke();
        this.dialog.dismiss();
        this.view.postDelayed(new CallbackReenableClickRunnable(this.view), 600L);
    }
}
