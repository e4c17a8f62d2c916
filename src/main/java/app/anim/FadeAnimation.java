/*
 * Fade-and-rise transition. On entry the view starts a third of its height lower and fully
 * transparent, then moves to its place and becomes opaque. Exit reverses both, each using an
 * accelerating interpolator over the given duration.
 */
package app.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

public final class FadeAnimation implements Transition {
    @Override
    public final ViewPropertyAnimator enter(long duration, View view) {
        // A view with height 300 starts 100px lower; an unmeasured view has height 0 and only
        // fades.
        view.setTranslationY(view.getHeight() / 3.0f);
        view.setAlpha(0.0f);
        return view.animate().translationY(0.0f).alpha(1.0f).setDuration(duration).setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public final ViewPropertyAnimator exit(long duration, View view) {
        return view.animate().translationY(view.getHeight() / 3.0f).alpha(0.0f).setDuration(duration).setInterpolator(new AccelerateInterpolator());
    }
}
