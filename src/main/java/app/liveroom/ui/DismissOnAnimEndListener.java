/*
 * Dismisses the panel's rank dialog when an animation ends; the other animator callbacks do
 * nothing.
 */
package app.liveroom.ui;

import android.animation.Animator;
import android.app.Dialog;

public final class DismissOnAnimEndListener implements Animator.AnimatorListener {
   public final ConsumeRankPanel panel;

   public DismissOnAnimEndListener(ConsumeRankPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      Dialog dialog = this.panel.getRankDialog();
      // The panel may have no dialog at this point, so a null dialog is skipped. Android also
      // calls onAnimationEnd after a cancel, so a cancelled animation dismisses too.
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
   }

   @Override
   public final void onAnimationStart(Animator animator) {
   }
}
