/*
 * Scales the left holder's container uniformly by each animated value, so a value of 0.5 halves
 * both axes. The animator must produce Float values, and only the left holder is changed.
 */
package app.live.ui2;

import android.animation.ValueAnimator;

import com.alnera.video.vibe.live.view.SuperLuckyWinAnimView;

public final class SuperLuckyWinScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final SuperLuckyWinAnimView view;

    public SuperLuckyWinScaleListener(SuperLuckyWinAnimView superLuckyWinAnimView) {
        this.view = superLuckyWinAnimView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SuperLuckyWinAnimView.SuperLuckyWinViews leftHolder = this.view.leftHolder;
        leftHolder.getContainer().setScaleX(scale);
        leftHolder.getContainer().setScaleY(scale);
    }
}
