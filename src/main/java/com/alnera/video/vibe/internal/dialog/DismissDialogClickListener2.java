/*
 * Click handler that closes an LtrDialog and blocks repeat taps on the clicked view for 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;

import app.ui6.LtrDialog;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    public final View view;
    public final Dialog dialog;

    public DismissDialogClickListener2(View view2, LtrDialog ltrDialog) {
        this.view = view2;
        this.dialog = ltrDialog;
    }

    @Override
    public void onClick(View view2) {
        // Disabled before dismissing so a fast second tap is ignored until
        // ReenableDismissClickRunnable restores it.
        this.view.setClickable(false);
        this.dialog.dismiss();
        this.view.postDelayed(new ReenableDismissClickRunnable(this.view), 600);
    }
}
