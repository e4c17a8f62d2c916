/*
 * Dismisses a dialog and then runs a callback. The action code picks a switch branch, but case 0
 * and every other value do the same two steps in the same order.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DismissAndInvokeClickListener2 implements View.OnClickListener {
   public final Function0 callback;
   public final LtrDialog dialog;
   public final int action;

   public DismissAndInvokeClickListener2(LtrDialog dialog, Function0 callback, int action) {
      this.action = action;
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Function0 callback = this.callback;
      Dialog dialog = this.dialog;
      switch (action) {
         case 0:
            // Dismissal comes first, so the callback runs with the dialog already dismissed.
            dialog.dismiss();
            callback.invoke();
            return;
         default:
            dialog.dismiss();
            callback.invoke();
            return;
      }
   }
}
