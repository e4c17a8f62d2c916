package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;

import base.LayoutDialog;

/**
 * Click on a control of the simple message dialog; kind names the control (0 is the close
 * button). Every kind closes the dialog, skipped once the activity is finishing or destroyed.
 */
public final class MessageDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final LayoutDialog dialog;

    public MessageDialogClickListener(int kind, Activity activity, LayoutDialog dialog) {
        this.kind = kind;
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
