/*
 * Forwards a dialog cancel, such as a back press or a touch outside, to the callback's onDismiss
 * with the stored dialog, so cancelling is reported the same way as dismissing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import app.profile.ProfileFragment.InputDialogCallback;
import app.ui6.LtrDialog;

public final class CancelCallbackListener implements DialogInterface.OnCancelListener {

    public final DialogListener callback;

    public final Dialog dialog;

    public CancelCallbackListener(InputDialogCallback callback, LtrDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        DialogListener callback = this.callback;
        Dialog dialog = this.dialog;

        callback.onDismiss(dialog);
    }

}
