/*
 * Runs a callback at most once per burst of taps: the view is made unclickable, the callback runs,
 * then a ReenableClickRunnable for the same view is posted 600 ms later. Clicks are turned off
 * before the callback, so a tap that arrives while the callback runs finds the view already
 * unclickable.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickListener implements View.OnClickListener {
   public final Function0 callback;
   public final View target;

   public DebouncedClickListener(TextView target, Function0 callback) {
      this.target = target;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      View target = this.target;
      target.setClickable(false);
      this.callback.invoke();
      Runnable reenable = new ReenableClickRunnable(target);
      target.postDelayed(reenable, 600L);
   }
}
