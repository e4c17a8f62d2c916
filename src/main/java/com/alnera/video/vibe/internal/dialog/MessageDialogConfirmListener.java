package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import base.LayoutDialog;

/**
 * The confirm button of the simple message dialog: the message is only to be read, so confirming
 * closes the dialog, skipped once the activity is finishing or destroyed.
 */
public final class MessageDialogConfirmListener implements View.OnClickListener {
    public final Activity activity;
    public final LayoutDialog dialog;

    public MessageDialogConfirmListener(Activity activity, LayoutDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
