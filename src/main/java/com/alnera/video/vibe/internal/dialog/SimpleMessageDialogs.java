/*
 * Shows a one-message dialog, but only on an activity that is non-null and neither finishing nor
 * destroyed; otherwise the call does nothing. The back key and outside touches cannot cancel the
 * dialog, so closing it is left to the listeners on its close and confirm buttons.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import base.LayoutDialog;

public final class SimpleMessageDialogs {
   public static void showMessageDialog(Activity activity, String message) {
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
         LayoutDialog dialog = new LayoutDialog(activity, R.layout.s8c);
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);
         View closeView = (Button) dialog.findViewById(R.id.n19);
         Button confirmButton = (Button) dialog.findViewById(R.id.n11);
         // The button and title text come from resources; only the message text comes from the
         // caller.
         confirmButton.setText(activity.getString(R.string.fwt));
         TextView titleView = (TextView) dialog.findViewById(R.id.go8);
         TextView messageView = (TextView) dialog.findViewById(R.id.gan);
         titleView.setText(activity.getString(R.string.fxg));
         messageView.setText(message);
         closeView.setOnClickListener(new MessageDialogClickListener(0, activity, dialog));
         confirmButton.setOnClickListener(new MessageDialogConfirmListener(activity, dialog));
         dialog.show();
      }
   }
}
