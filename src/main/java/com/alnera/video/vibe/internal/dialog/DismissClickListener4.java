/*
 * Click listener that dismisses the given LtrDialog. The action code selects a branch, but case 0
 * and every other value both call dismiss, so any action gives the same result.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

import app.ui6.LtrDialog;

public final class DismissClickListener4 implements View.OnClickListener {
    public final int action;
    public final LtrDialog dialog;

    public DismissClickListener4(LtrDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return;

            default:
                dialog.dismiss();
                return;
        }
    }
}
