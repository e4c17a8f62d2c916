/*
 * On a tap, the optional callback runs first and the LtrDialog is dismissed afterwards, so the
 * callback acts before the dialog closes. The view stays unclickable until
 * DialogActionReenableTask runs 600 milliseconds later.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DialogActionClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final LtrDialog dialog;
    public final View clickedView;

    public DialogActionClickListener(TextView textView, LtrDialog ltrDialog, Function0 connectLambda) {
        this.clickedView = textView;
        this.callback = connectLambda;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Function0 function0 = callback;
        if (function0 != null) {
            // A null callback is skipped, but the dismiss below still happens.
            function0.invoke();
        }
        dialog.dismiss();
        clickedView.postDelayed(new DialogActionReenableTask(clickedView), 600);
    }
}
