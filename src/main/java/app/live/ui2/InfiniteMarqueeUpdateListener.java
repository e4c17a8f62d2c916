/*
 * Animator update listener that asks the infinite horizontal marquee text view to redraw on every
 * frame. The animated value itself is not read, so the frames only trigger redraws.
 */
package app.live.ui2;

import android.animation.ValueAnimator;

import com.alnera.video.vibe.live.view.InfiniteHorizontalMarqueeTextView;

public final class InfiniteMarqueeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InfiniteHorizontalMarqueeTextView marqueeView;

    public InfiniteMarqueeUpdateListener(InfiniteHorizontalMarqueeTextView infiniteHorizontalMarqueeTextView) {
        this.marqueeView = infiniteHorizontalMarqueeTextView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = InfiniteHorizontalMarqueeTextView.DEFAULT_ZERO;
        this.marqueeView.invalidate();
    }
}
