/*
 * Dismisses the owning presenter's dialog when an animation ends, and ignores start, repeat and
 * cancel.
 */
package app.liveroom.ui;

import android.animation.Animator;
import android.app.Dialog;

public final class DismissOnAnimEndListener2 implements Animator.AnimatorListener {
    public final LiveUtilDialogPresenter owner;

    public DismissOnAnimEndListener2(LiveUtilDialogPresenter liveUtilDialogPresenter) {
        this.owner = liveUtilDialogPresenter;
    }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        /**
         * Android also calls onAnimationEnd after a cancel, so a cancelled slide still dismisses;
         * a null dialog is skipped.
         */
        @Override
        public final void onAnimationEnd(Animator animation) {
            Dialog dialog = this.owner.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }
}
