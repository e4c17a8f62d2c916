/*
 * Horizontal slide whose distance comes from a caller's function of the view. Entry starts the
 * view offset by that distance and slides it to zero, while exit slides it to the negated
 * distance. With a function that returns the view's width, the view enters from the right and
 * leaves to the left.
 */
package app.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import kotlin.jvm.functions.Function1;

public final class SlideAnimation implements Transition {
    public final Function1<View, Float> translation;

    public SlideAnimation(Function1<? super View, Float> function1) {
        this.translation = (Function1<View, Float>) function1;
    }

    @Override
    public final ViewPropertyAnimator enter(long duration, View view) {
        // The function runs on each call, so the distance follows the view's current size.
        view.setTranslationX(this.translation.invoke(view).floatValue());
        return view.animate().translationX(0.0f).setDuration(duration).setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public final ViewPropertyAnimator exit(long duration, View view) {
        return view.animate().translationX(-this.translation.invoke(view).floatValue()).setDuration(duration).setInterpolator(new AccelerateInterpolator());
    }
}
