/*
 * Animator listener that, when an animation ends, logs a debug line and invokes its callback with
 * Boolean.TRUE. Start, repeat and cancel are ignored.
 */
package app.live.ui2;

import app.audio2.Logger;
import app.live.room.FlagToggleCallback;
import app.text.AppHelper;

import android.animation.Animator;

import kotlin.jvm.functions.Function1;

public final class GemBoxAnimListener implements Animator.AnimatorListener {
   public final Function1 callback;

   public GemBoxAnimListener(FlagToggleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
   }

   @Override
   public final void onAnimationStart(Animator animation) {
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      Logger.INSTANCE.debug(AppHelper.removeMarkers("Gem(Box)Ani*mVi+ew"), AppHelper.removeMarkers("pla(yMa)gic*Ani+m o,nEn-d"));
      // Android also calls onAnimationEnd after a cancel, so the callback runs for cancelled
      // animations too.
      this.callback.invoke(Boolean.TRUE);
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
   }
}
