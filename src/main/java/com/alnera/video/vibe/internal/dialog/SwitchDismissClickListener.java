/*
 * Dismisses the LtrDialog on click; both branches of the action switch do the same, so any action
 * value closes the dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

import app.ui6.LtrDialog;

public final class SwitchDismissClickListener implements View.OnClickListener {
    /**
     * Chosen at construction; only case 0 is named in the switch.
     */
    public final int action;
    public final LtrDialog dialog;

    public SwitchDismissClickListener(LtrDialog ltrDialog, int i) {
        this.action = i;
        this.dialog = ltrDialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
