/*
 * Runs a repeating pulse from an integer ValueAnimator. At values 0 or 1 it arms the host
 * LoadingAnimator, and the first frame above 30 that finds it armed starts the host's sequence set
 * and disarms it. For frames 0, 1, …, 31, 32 the set starts once, at 31, and frame 32 does
 * nothing.
 */
package app.gift.wall;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingAnimator host;

    public PulseUpdateListener(LoadingAnimator loadingAnimator) {
        this.host = loadingAnimator;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        LoadingAnimator loadingAnimator = this.host;
        if (intValue == 0 || intValue == 1) {
            loadingAnimator.setActive(true);
        }
        if (intValue > 30 && loadingAnimator.getActive()) {
            ((AnimatorSet) loadingAnimator.getSequenceSet()).start();
            loadingAnimator.setActive(false);
        }
    }
}
