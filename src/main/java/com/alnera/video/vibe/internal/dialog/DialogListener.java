/*
 * Callback contract for a dialog: one call for an action that carries a string, one for dismissal.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

public interface DialogListener {
    void onAction(Dialog dialog, String str);

    void onDismiss(Dialog dialog);
}
