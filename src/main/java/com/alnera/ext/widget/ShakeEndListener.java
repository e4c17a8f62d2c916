/*
 * Runs when the shake animation ends and schedules the reset 500ms later, leaving the error color
 * visible for that time.
 */
package com.alnera.ext.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShakeEndListener extends AnimatorListenerAdapter {
    public final VerifyCodeEt verifyCodeEt;

    public ShakeEndListener(VerifyCodeEt verifyCodeEt) {
        this.verifyCodeEt = verifyCodeEt;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ResetRunnable resetRunnable = new ResetRunnable(this);
        verifyCodeEt.postDelayed(resetRunnable, 500);
    }
}
