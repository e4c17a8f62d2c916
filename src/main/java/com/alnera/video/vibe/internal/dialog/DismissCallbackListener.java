package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import app.game.ui.PayResultActivity;

import pay.dialog.VipCardDialog;

/**
 * Dismiss listener of the monthly-card pay dialog: closing the dialog closes its fragment, and a
 * PayResultActivity host is finished with it, as the dialog's other close paths do.
 */
public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final VipCardDialog target;

    public DismissCallbackListener(VipCardDialog dialog, int i) {
        this.kind = i;
        this.target = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The dialog's own listener was replaced, so the fragment is told here.
        target.onDismiss(dialogInterface);
        Activity activity = target.getActivity();
        if (activity instanceof PayResultActivity) {
            activity.finish();
        }
    }
}
