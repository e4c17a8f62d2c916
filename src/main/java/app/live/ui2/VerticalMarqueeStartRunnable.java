/*
 * Starts the marquee view's animator when run, and does nothing if the view has no animator. The
 * field is read at run time, not when the runnable is built.
 */
package app.live.ui2;

import android.animation.ValueAnimator;

import com.alnera.video.vibe.live.view.VerticalMarqueeView;

public final class VerticalMarqueeStartRunnable implements Runnable {
    public final VerticalMarqueeView marqueeView;

    public VerticalMarqueeStartRunnable(VerticalMarqueeView verticalMarqueeView) {
        this.marqueeView = verticalMarqueeView;
    }

    @Override
    public final void run() {
        ValueAnimator valueAnimator = this.marqueeView.animator;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }
}
