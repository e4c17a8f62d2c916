/*
 * Starts the pay-call countdown three seconds after launch. It reads videoDuration from the
 * fragment's call arguments (0 when absent), logs it, subtracts three seconds with a floor of
 * zero, waits 3000 ms, then builds a linear ValueAnimator counting from that value down to 0 over
 * the same number of seconds. The animator replaces any previous one kept in
 * CallPayFragment.animator. A CountdownTextUpdateListener receives each frame, and
 * TipTextAnimationListener shows the tip text at the end. For example, a duration of 10 gives an
 * animator from 7 to 0 over 7000 ms.
 */
package app.relation.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import app.audio2.Logger;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * Coroutine that waits three seconds, then starts the countdown animation.
 */
public final class CountdownAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CallPayFragment holder;
    public int label;
    /**
     * Keeps the clamped seconds across the suspension, since locals are lost when invokeSuspend
     * returns during the delay.
     */
    public int remainingSeconds;

    public CountdownAnimationCoroutine(
            CallPayFragment holder,
            Continuation<? super CountdownAnimationCoroutine> continuation
    ) {
        super(2, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountdownAnimationCoroutine(holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CountdownAnimationCoroutine)create(scope, (Continuation<? super Unit>)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int duration = 0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                if (holder.getCallArguments() != null) {
                    duration = holder.getCallArguments().videoDuration;
                }
                StringBuilder result2 = new StringBuilder();
                String tag = AppHelper.removeMarkers(" vi(deo) du*rat+ion, : ");
                    result2.append(tag);
                    result2.append(duration);
                String str = result2.toString();
                Logger.info(holder.tag, str);
                // The three seconds waited below come off the countdown; a duration of 2 gives -1,
                // which is clamped to 0.
                int seconds = duration - 3;
                if (seconds < 0) {
                    seconds = 0;
                }
                this.remainingSeconds = seconds;
                this.label = 1;
                if (DelayKt.delay(3000L, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                // The delay finished without suspending, so the clamped value is carried straight
                // into the animator step.
                duration = seconds;
                break;
            }
            case 1: {
                // Resumed after the delay: restores the value saved before suspending.
                duration = remainingSeconds;
                ResultKt.throwOnFailure(result);
                break;
            }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        ValueAnimator previous = holder.animator;
        if (previous != null) {
            // Cancelling the old animator first keeps two countdowns from driving the same
            // fragment.
            previous.cancel();
        }
        // With 0 seconds left this animates from 0 to 0 over 0 ms.
        ValueAnimator ofInt = ValueAnimator.ofInt(duration, 0);
        // The steps below read holder.animator back rather than the local, so each one works on
        // the animator stored here.
        holder.animator = ofInt;
        if (ofInt != null) {
            ofInt.addUpdateListener(new CountdownTextUpdateListener(holder));
        }

        Animator listenedAnimator = holder.animator;
        if (listenedAnimator != null) {
            listenedAnimator.addListener(new TipTextAnimationListener(holder));
        }

        ValueAnimator interpolatedAnimator = holder.animator;
        if (interpolatedAnimator != null) {
            interpolatedAnimator.setInterpolator(new LinearInterpolator());
        }

        ValueAnimator timedAnimator = holder.animator;
        if (timedAnimator != null) {
            // Seconds to milliseconds, widened to long before multiplying, e.g. 7 becomes 7000.
            timedAnimator.setDuration(((long) duration) * 1000);
        }

        ValueAnimator startAnimator = holder.animator;
        if (startAnimator != null) {
            startAnimator.start();
        }
        return Unit.INSTANCE;
    }
}
