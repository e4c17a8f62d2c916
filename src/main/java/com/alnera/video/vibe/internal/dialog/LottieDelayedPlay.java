/*
 * Waits 100 milliseconds, then loads the R.raw.ifp animation into the given view and starts it.
 * Case 0 starts the delay and plays at once if delay returns without suspending. Case 1 is the
 * resume after the delay and plays the same way, so the animation starts once on either path.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.R;

import kotlin.Unit;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

public final class LottieDelayedPlay extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 before the delay, 1 after it; any other value throws.
     */
    public int label;
    public final LottieAnimationView animationView;

    public LottieDelayedPlay(LottieAnimationView lottieAnimationView, Continuation<? super LottieDelayedPlay> continuation) {
        super(2, (Continuation) continuation);
        this.animationView = lottieAnimationView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new LottieDelayedPlay(this.animationView, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LottieDelayedPlay) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // The label becomes 1 first so that the resume after the delay enters case 1
                // rather than starting the delay again.
                if (DelayKt.delay(100L, (Continuation) this) == suspended) {
                    return suspended;
                }
                LottieAnimationView lottieAnimationView = this.animationView;
                // The resource is set before each playAnimation, so the view plays this animation
                // whatever it held before.
                lottieAnimationView.setAnimation(R.raw.ifp);
                lottieAnimationView.playAnimation();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                LottieAnimationView lottieAnimationView2 = this.animationView;
                lottieAnimationView2.setAnimation(R.raw.ifp);
                lottieAnimationView2.playAnimation();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
