/*
 * When an animation ends, tells the owning MatchFragment2 to swipe its current card. Start and
 * repeat are ignored. Android calls onAnimationEnd after a cancel as well, so a cancelled
 * animation still triggers the swipe.
 */
package app.live.stage;

import android.animation.Animator;

public final class EndAnimatorListener implements Animator.AnimatorListener {
    public final MatchFragment2 owner;

    public EndAnimatorListener(MatchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int value = MatchFragment2.DEFAULT_STATE;
        this.owner.swipeCard();
    }
}
