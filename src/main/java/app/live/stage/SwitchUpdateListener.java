/*
 * A single animator update listener serves three kinds of target, chosen by mode. Mode 0 drives
 * progress bars on MatchFragment, and mode 1 slides MatchCallFragment's root layout vertically.
 * Any other mode moves an ImageView along animated points and fades it out. The target's type must
 * match the mode, because each branch casts it directly.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.widget.GiftFlyLayout;

import app.valdazo.MatchCallFragment;

public final class SwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public SwitchUpdateListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int m = this.mode;
        Object t = this.target;
        switch (m) {
            case 0: {
                MatchFragment host = (MatchFragment) t;
                int initialValue = MatchFragment.INITIAL_VALUE;
                // Each bar shows its max minus the animated value, so the bars count down: with
                // max 100 and value 30, a bar shows 70.
                int value = (Integer) animation.getAnimatedValue();
                ProgressBar progress = host.pageProgress;
                if (progress == null) {
                    progress = null;
                }
                ProgressBar maxProgress = host.maxProgress;
                // pageProgress uses maxProgress's max, while maxProgress uses its own, so both
                // bars match only when the values line up.
                progress.setProgress((maxProgress == null ? null : maxProgress).getMax() - value);
                ProgressBar second = host.maxProgress;
                (second == null ? null : second).setProgress((second == null ? null : second).getMax() - value);
                break;
            }
            case 1: {
                MatchCallFragment fragment = (MatchCallFragment) t;
                boolean showing = MatchCallFragment.isShowing;
                Object rootValue = fragment.getRootLayout();
                View root = (ConstraintLayout) rootValue;
                // A null root skips the update without error.
                if (root != null) {
                    root.setTranslationY((Float) animation.getAnimatedValue());
                    break;
                }
                break;
            }
            default: {
                ImageView imageView = (ImageView) t;
                int defaultIndex = GiftFlyLayout.DEFAULT_INDEX;
                PointF point = (PointF) animation.getAnimatedValue();
                imageView.setX(point.x);
                imageView.setY(point.y);
                float fraction = animation.getAnimatedFraction();
                // The image stays opaque for the first half, then alpha falls linearly to 0. At
                // fraction 0.75, alpha is 1 - 0.25 * 2 = 0.5.
                if (fraction > 0.5f) {
                    imageView.setAlpha(1.0f - (fraction - 0.5f) * 2);
                }
                break;
            }
        }
    }
}
