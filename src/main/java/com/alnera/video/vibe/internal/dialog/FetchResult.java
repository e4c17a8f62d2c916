package com.alnera.video.vibe.internal.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;

/**
 * Closes the dialog when SlideOutClickListener's slide ends. A cancelled animator still reaches
 * onAnimationEnd, so cancelling also closes it.
 */
public final class FetchResult extends AnimatorListenerAdapter {
    public final Dialog $dialog;

    public FetchResult(Dialog $dialog) {
        this.$dialog = $dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.$dialog.dismiss();
    }
}
