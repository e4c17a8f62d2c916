/*
 * Forwards a dialog cancel to a DialogActionListener. It passes the dialog captured at
 * construction, not the DialogInterface Android supplies, so the listener receives the same
 * LtrDialog instance.
 */
package app.dialog5;

import android.app.Dialog;
import android.content.DialogInterface;

import app.ui6.LtrDialog;


public final class DialogCancelCallback implements DialogInterface.OnCancelListener {
    public final DialogActionListener listener;
    public final Dialog dialog;

    public DialogCancelCallback(DialogActionListener actionHandler, LtrDialog ltrDialog) {
        this.listener = actionHandler;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.listener.onCancelled(this.dialog);
    }
}
