package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.functions.Function1;

/** Click listener of a dialog's cancel button: hands the dialog to the callback. */
public final class FirstActionListener implements View.OnClickListener {
   public final Function1 callback;
   public final Dialog dialog;
   public final View target;

   public FirstActionListener(TextView target, Dialog dialog, Function1 callback) {
      this.target = target;
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      this.callback.invoke(this.dialog);
   }
}
