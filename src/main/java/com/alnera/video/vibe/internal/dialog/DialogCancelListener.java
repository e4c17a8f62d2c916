package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Back or outside-tap cancel of a picker dialog: reports the dismissal to the listener and closes
 * the dialog, as the dialog's cancel button does.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogListener listener;
    public final Dialog dialog;

    public DialogCancelListener(DialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        listener.onDismiss(dialog);
        dialog.dismiss();
    }
}
