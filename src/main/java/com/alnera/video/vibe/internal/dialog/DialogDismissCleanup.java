/*
 * Tears down a DialogHolder when its dialog closes. It forwards the event to the holder's own
 * dismiss listener, dismisses the controller's dialog, and then clears the holder's controller,
 * dialog and listener fields.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/** Auto-release on dismiss. */
public final class DialogDismissCleanup implements DialogInterface.OnDismissListener {
  public final DialogHolder dialogHolder;

  public DialogDismissCleanup(DialogHolder dialogHolder) {
    this.dialogHolder = dialogHolder;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    DialogHolder holder = this.dialogHolder;
    DialogInterface.OnDismissListener l = holder.dismissListener;
    if (l != null) {
      // The holder's listener runs before the fields are cleared, so it can still read controller
      // and dialog.
      l.onDismiss(dialogInterface);
    }
    PermissionRowsBinder binder = holder.controller;
    if (binder != null) {
      Dialog d = binder.dialog;
      if (d != null) {
        d.dismiss();
      }
    }
    holder.controller = null;
    holder.dialog = null;
    holder.dismissListener = null;
  }
}
