/*
 * Suspends the calling coroutine until a ViewPropertyAnimator ends or is cancelled, turning the
 * animator's listener callbacks into a resume of a cancellable continuation. The continuation is
 * built and made cancellable first. The listener is installed next, and only then is the animation
 * started, so no end callback can occur before the listener is in place.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class AnimatorAwaitKt {
    public static final Object awaitAnimation(final ViewPropertyAnimator viewPropertyAnimator, Continuation<? super Unit> continuation) {
        final Object obj;
        Continuation intercepted = IntrinsicsKt.intercepted(continuation);
        final CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(intercepted, 1);
        // Must run before the continuation is used so that cancelling the enclosing job reaches
        // it.
        cancellableContinuation.initCancellability();
        // setListener replaces any listener already on this animator; cancel and end both resume
        // with Unit, so a cancelled animation returns normally rather than throwing.
        viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                CancellableContinuationImpl<Unit> cancellableCont = (CancellableContinuationImpl) cancellableContinuation;
                // The isActive check stops a second resume, which would throw, since the Android
                // animator follows a cancel with an end callback.
                if (cancellableCont.isActive()) {
                    cancellableCont.resumeWith(Unit.INSTANCE);
                }
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                CancellableContinuationImpl<Unit> cancellableCont = (CancellableContinuationImpl) cancellableContinuation;
                if (cancellableCont.isActive()) {
                    cancellableCont.resumeWith(Unit.INSTANCE);
                }
            }
        });
        viewPropertyAnimator.start();
        // Yields COROUTINE_SUSPENDED while the animation is still running; that marker is passed
        // back so the caller waits for the listener's resume.
        Object result = cancellableContinuation.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            obj = result;
        } else {
            obj = Unit.INSTANCE;
        }
        return obj;
    }
}
