package com.alnera.video.vibe.internal.dialog;

import android.view.View;

public final class ReenableClickRunnable implements Runnable {
   public final View target;

   public ReenableClickRunnable(View target) {
      this.target = target;
   }

   @Override
   public final void run() {
      // Sets clickable unconditionally, overriding any disable made during the delay.
      this.target.setClickable(true);
   }
}
