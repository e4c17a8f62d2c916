/*
 * Bridges a dialog cancel to DialogEventHandler.onCancel, which takes no arguments, so the handler
 * learns only that a cancel happened.
 */
package app.dialog5;

import android.content.DialogInterface;

import app.ui6.LtrDialog;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogEventHandler handler;

    public DialogCancelListener(DialogEventHandler dialogEventHandler, LtrDialog ltrDialog) {
        this.handler = dialogEventHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.handler.onCancel();
    }
}
