/*
 * Animation listener that resumes a waiting coroutine continuation with Unit when the animation
 * ends; ViewAwaiter.awaitAnimation installs it.
 */
package app.view.util;

import android.view.animation.Animation;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final CancellableContinuationImpl continuation;

    public AnimationEndListener(CancellableContinuationImpl cancellableContinuation) {
        super();
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        CancellableContinuationImpl continuation = this.continuation;
        // isActive is false once the continuation has been cancelled or already resumed, so this
        // guard keeps resumeWith from running after cancellation or on a repeated end.
        if (continuation.isActive()) {
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
