package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;

import app.ui6.LtrDialog;

/**
 * Every action value dismisses first and then invokes the callback, so the callback runs with the
 * dialog already dismissed.
 */
public final class DismissAndInvokeClickListener2 implements View.OnClickListener {
   public final hiw.iZ callback;
   public final LtrDialog dialog;
   public final int action;

   public DismissAndInvokeClickListener2(LtrDialog dialog, hiw.iZ callback, int action) {
      this.action = action;
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      hiw.iZ callback = this.callback;
      Dialog dialog = this.dialog;
      switch (action) {
         case 0:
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
