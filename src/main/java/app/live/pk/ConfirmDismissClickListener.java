/*
 * On a tap, an optional callback runs and the LtrDialog is then dismissed. The callback runs while
 * the dialog is still showing. ConfirmDismissReenableTask makes the view clickable again after 600
 * milliseconds.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class ConfirmDismissClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final LtrDialog dialog;
    public final View clickedView;

    public ConfirmDismissClickListener(TextView textView, LtrDialog ltrDialog, Function0 function0) {
        this.clickedView = textView;
        this.callback = function0;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Function0 function0 = callback;
        if (function0 != null) {
            function0.invoke();
        }
        // The dialog is dismissed whether or not a callback was supplied.
        dialog.dismiss();
        clickedView.postDelayed(new ConfirmDismissReenableTask(clickedView), 600);
    }
}
