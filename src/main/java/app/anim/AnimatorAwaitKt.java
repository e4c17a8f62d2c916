package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;
import kotlinx.coroutines.CancellableContinuationImpl;
import app.core.UnitValue;
import kotlin.coroutines.Continuation;
import app.coroutine.intrinsics.CoroutineState;
import app.coroutine.support.Intercepts;

public final class AnimatorAwaitKt {
    /**
     * Starts the animator and suspends until it ends or is cancelled. Both cases resume normally
     * with Unit.
     */
    public static final Object awaitAnimation(final ViewPropertyAnimator viewPropertyAnimator, Continuation<? super UnitValue> continuation) {
        final Object obj;
        Continuation intercepted = Intercepts.intercepted(continuation);
        final CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(1, intercepted);
        cancellableContinuation.initCancellability();
        // The listener goes on before start() so the first callback is not missed. This replaces
        // any listener already on the animator.
        viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                CancellableContinuationImpl<UnitValue> cancellableCont = (CancellableContinuationImpl) cancellableContinuation;
                // On Android, cancel is followed by end, so the isActive check limits it to one
                // resume.
                if (cancellableCont.isActive()) {
                    cancellableCont.resumeWith(UnitValue.INSTANCE);
                }
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                CancellableContinuationImpl<UnitValue> cancellableCont = (CancellableContinuationImpl) cancellableContinuation;
                if (cancellableCont.isActive()) {
                    cancellableCont.resumeWith(UnitValue.INSTANCE);
                }
            }
        });
        viewPropertyAnimator.start();
        // Returns the suspended marker while the animation is still running, and Unit otherwise.
        Object result = cancellableContinuation.getResult();
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            obj = result;
        } else {
            obj = UnitValue.INSTANCE;
        }
        return obj;
    }
}
