/*
 * Click handler for a text view that dismisses an AlertDialog when one is present and ignores taps
 * on the view for 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class TextDialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final View view;

    public TextDialogCloseListener(TextView textView, AlertDialog alertDialog) {
        this.view = textView;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view2) {
        // Disabled first so a quick second tap cannot reach the dialog before
        // ReenableDialogCloseRunnable runs.
        this.view.setClickable(false);
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        this.view.postDelayed(new ReenableDialogCloseRunnable(this.view), 600);
    }
}
