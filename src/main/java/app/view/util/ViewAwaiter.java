/*
 * Suspending helpers written in continuation-passing form. Each returns Unit when it can finish at
 * once; otherwise it returns COROUTINE_SUSPENDED, and a view callback later resumes a
 * CancellableContinuationImpl built on the caller's intercepted continuation. awaitLayout waits
 * for a pending layout, and awaitAnimation waits for a translate animation to end through
 * AnimationEndListener.
 */
package app.view.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.coroutine.intrinsics.CommonUtils;

import java.util.WeakHashMap;

public final class ViewAwaiter {
    // Suspends until the view has been laid out
    public static final Object awaitLayout(View v, Continuation<? super Unit> completion) {
        final CancellableContinuationImpl cancellable;
        final View targetView = v;
        // Fast path: a laid-out view with no pending layout request returns Unit without creating
        // a continuation.
        if (targetView.isLaidOut()) {
            if (!targetView.isLayoutRequested()) {
                return Unit.INSTANCE;
            }
        }
        int i = 1;
        cancellable = new CancellableContinuationImpl(CommonUtils.getIntercepted((Continuation) completion), i);

        cancellable.initCancellability();
        if (targetView.isLaidOut() && !targetView.isLayoutRequested()) {
            if (cancellable.isActive()) {

                cancellable.resumeWith(Unit.INSTANCE);
            }
        } else {
            targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int n, int n1, int n2, int n3, int n4, int n5, int n6,
                                           int n7) {
                    // The listener removes itself first, so it acts only on the first layout
                    // change.
                    view.removeOnLayoutChangeListener(this);
                    if (cancellable.isActive()) {
                        cancellable.resumeWith(Unit.INSTANCE);
                    }
                }
            });
        }
        // getResult yields COROUTINE_SUSPENDED until a resume has happened; that marker must be
        // returned unchanged so the caller waits for the later resume.
        Object object = cancellable.getResult();
        final Object result = object;
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    // Shows the view and suspends until the animation has ended
    public static final Object awaitAnimation(View view, TranslateAnimation t, Continuation<? super Unit> completion) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(CommonUtils.getIntercepted((Continuation) completion), 1);
        cancellable.initCancellability();

        // Clearing any running animation and making the view visible lets the new translation
        // start fresh and be seen.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        AnimationEndListener animationEndListener = new AnimationEndListener(cancellable);
        // The listener is attached before startAnimation so that the end callback cannot be
        // missed.
        t.setAnimationListener(animationEndListener);
        view.startAnimation(t);

        // As in awaitLayout, the suspension marker is passed back unchanged, and Unit is returned
        // only if the animation already ended.
        Object object = cancellable.getResult();
        final Object result = object;
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
