/*
 * On each animation frame, recomputes the EdgeTriggerRecyclerView's scaleValue and alphaValue with
 * StringUtils.scaleAndOffset from the animated fraction and the start values captured in the
 * constructor. It also fades the paint alpha from 180 to 0 over the run and invalidates the view
 * so it redraws.
 */
package app.ui7;

import android.animation.ValueAnimator;

import app.format.StringUtils;

import com.alnera.video.vibe.lib_commons.widget.EdgeTriggerRecyclerView;

public final class EdgeTriggerAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final EdgeTriggerRecyclerView recyclerView;
    public final float startAlpha;
    public final float startScale;

    public EdgeTriggerAnimator(EdgeTriggerRecyclerView edgeTriggerRecyclerView, float f, float f2) {
        this.recyclerView = edgeTriggerRecyclerView;
        this.startScale = f;
        this.startAlpha = f2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = EdgeTriggerRecyclerView.$stable;
        // getAnimatedFraction already has the interpolator applied, so any easing affects all
        // three values.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        float f = this.startScale;
        // The scale term uses three times baseSize and the alpha term uses 1.8; each start value
        // is passed twice.
        this.recyclerView.scaleValue = StringUtils.scaleAndOffset(this.recyclerView.baseSize * 3.0f, f, animatedFraction, f);
        float f2 = this.startAlpha;
        this.recyclerView.alphaValue = StringUtils.scaleAndOffset(1.8f, f2, animatedFraction, f2);
        // Example: fraction 0 gives 180, 0.5 gives 90 and 1 gives 0; the int cast truncates, so
        // 0.33 gives 120.
        this.recyclerView.paint.setAlpha((int) ((1 - animatedFraction) * 180));
        this.recyclerView.invalidate();
    }
}
