/*
 * Dismiss listener that sets the session's dialog to null when the dialog closes, so the session
 * does not keep pointing at a dismissed dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    public final DialogSession host;

    public DialogDismissListener3(DialogSession host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        host.setDialog(null);
    }
}
