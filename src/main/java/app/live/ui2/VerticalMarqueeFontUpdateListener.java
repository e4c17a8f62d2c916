/*
 * Moves a vertical marquee's text baseline on each animation frame and redraws the view. The
 * animated Float is multiplied by the view height to get the upward shift.
 */
package app.live.ui2;

import android.animation.ValueAnimator;

import com.alnera.video.vibe.live.view.VerticalMarqueeView;

public final class VerticalMarqueeFontUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VerticalMarqueeView marqueeView;

    public VerticalMarqueeFontUpdateListener(VerticalMarqueeView verticalMarqueeView) {
        this.marqueeView = verticalMarqueeView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = VerticalMarqueeView.ZERO;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Centre the text baseline, then shift it up by the animated fraction of the view height.
        this.marqueeView.baselineY = ((((float) (this.marqueeView.viewHeight / 2)) + ((this.marqueeView.fontMetrics == null ? null : this.marqueeView.fontMetrics).bottom - (this.marqueeView.fontMetrics == null ? null : this.marqueeView.fontMetrics).top) / 2.0f) - (this.marqueeView.fontMetrics == null ? null : this.marqueeView.fontMetrics).bottom) - (((float) this.marqueeView.viewHeight) * floatValue);
        this.marqueeView.invalidate();
    }
}
