package com.alnera.video.vibe.internal.dialog;

import android.view.View;

import app.ui6.LtrDialog;

/**
 * Only dismisses. A dismiss listener on the dialog still fires; a cancel listener does not.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final LtrDialog dialog;

    public DismissClickListener(LtrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

}
