/*
 * Pay-and-join button handler for the private-room price dialog. Each click disables the captured
 * button, logs a confirmation-popup event, passes the checkbox state to the optional callback,
 * dismisses the dialog and posts EnableClickRunnable to re-enable the button after 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.analytics3.EventTracker;
import kotlin.jvm.functions.Function1;
import app.text.AppHelper;
import app.ui6.LtrDialog;

public final class PayConfirmClickListener implements View.OnClickListener {
    public final LtrDialog $dialog;
    public final View $view;
    public final CheckBox checkBox;
    public final Function1 function;

    public PayConfirmClickListener(TextView view, Function1 function1, CheckBox checkBox, LtrDialog ltrDialog) {
        this.$view = view;
        this.function = function1;
        this.checkBox = checkBox;
        this.$dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        View clickedView = this.$view;
        clickedView.setClickable(false);
        String event = AppHelper.removeMarkers("pay(_an)d_j*oin");
        EventTracker.logConfirmationPopup(event);
        Function1 function = this.function;
        // A null callback is allowed; the click then only logs and closes, and the checkbox value
        // is never read.
        if (function != null) {
            function.invoke(Boolean.valueOf(this.checkBox.isChecked()));
        }
        this.$dialog.dismiss();
        clickedView.postDelayed(new EnableClickRunnable(clickedView), 600L);
    }
}
