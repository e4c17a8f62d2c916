package app.avatar;

import app.ui.util.ViewUtils;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The first end or repeat clears the animation's listeners, cancels the animation and hides the view. Start and
 * cancel do nothing.
 */
public final class AnimationCleanupListener implements Animator.AnimatorListener {
    public final LottieAnimationView view;

    public AnimationCleanupListener(LottieAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LottieAnimationView view = this.view;
        view.removeAllAnimatorListeners();
        view.cancelAnimation();
        ViewUtils.hide(view);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        LottieAnimationView view = this.view;
        view.removeAllAnimatorListeners();
        view.cancelAnimation();
        ViewUtils.hide(view);
    }
}
