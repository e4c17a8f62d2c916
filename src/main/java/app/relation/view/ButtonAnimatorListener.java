/*
 * Animator callback that ignores start, end and cancel and, on each repeat, passes the fragment's
 * current face flag to its emitEvent together with two fixed marker-stripped strings.
 */
package app.relation.view;

import android.animation.Animator;

import app.text.AppHelper;

/* Re-sends the face detection state on every animation repeat. */
public final class ButtonAnimatorListener implements Animator.AnimatorListener {
    public final AnchorVideoCallFragment owner;

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    public ButtonAnimatorListener(AnchorVideoCallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // getFaceEnabled is read afresh at every repeat, so a change to the flag between cycles is
        // sent on the next cycle.
        this.owner.emitEvent(AppHelper.removeMarkers("all"), AppHelper.removeMarkers("han(dle)Fac*eDe+tec,tio-nRe.sul/t"), this.owner.getFaceEnabled());
    }
}
