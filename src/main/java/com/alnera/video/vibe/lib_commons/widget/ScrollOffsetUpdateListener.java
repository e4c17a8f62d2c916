package com.alnera.video.vibe.lib_commons.widget;

import android.animation.ValueAnimator;

/**
 * Update listener of ScrollNumberTextView's scroll animator (ValueAnimator.ofInt from the current
 * scrollOffset to (currentNum + 1) * baseline): each frame stores the animated offset, which
 * drawDigits reads, and redraws the view.
 */
public final class ScrollOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScrollNumberTextView view;

    public ScrollOffsetUpdateListener(ScrollNumberTextView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.scrollOffset = (Integer) animation.getAnimatedValue();
        this.view.invalidate();
    }
}
