/*
 * Maps animation phases to integer codes for an optional callback: 0 on start and 1 on end, with
 * repeats ignored. Unlike AnimationStateListener, it accepts any Function1 and skips the call when
 * the callback is null.
 */
package app.ui.util;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NullableAnimationListener implements Animation.AnimationListener {
    public final Function1<Integer, Unit> callback;

    public NullableAnimationListener(final Function1<? super Integer, Unit> callback) {
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (this.callback != null) {
            this.callback.invoke(Integer.valueOf(1));
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (this.callback != null) {
            this.callback.invoke(Integer.valueOf(0));
        }
    }
}
