/*
 * Reports animation phases to a callback as integers: 0 when the animation starts and 1 when it
 * ends, with repeats ignored. The callback is a GiftPanelHideCallback stored as a Function1 and is
 * invoked without a null check.
 */
package app.ui.util;

import chat.GiftPanelHideCallback;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationStateListener implements Animation.AnimationListener {
    public final Function1<Integer, Unit> callback;

    public AnimationStateListener(final GiftPanelHideCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.callback.invoke(Integer.valueOf(1));
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        this.callback.invoke(Integer.valueOf(0));
    }
}
