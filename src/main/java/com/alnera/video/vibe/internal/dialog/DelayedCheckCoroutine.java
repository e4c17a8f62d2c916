/*
 * A suspend lambda that, run as a coroutine, calls
 * GoldenEggCouponDialog.INSTANCE.checkAndShowCoupon once with null and false, then finishes with
 * Unit. create builds a fresh instance bound to the caller's continuation, and invoke runs it from
 * label 0. invokeSuspend is a two-state machine: label 0 makes the call, and label 1 is where it
 * resumes if that call suspended.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.text.StringDecoder;

public final class DelayedCheckCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the coupon check, 1 once the check has been started.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new DelayedCheckCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedCheckCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label$ = label;
        if (label$ != 0) {
            if (label$ != 1) {
                // Reached only if the state machine is driven with a label other than 0 or 1.
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after the suspended check; this rethrows its failure, if any, and otherwise
            // falls through to return Unit.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            GoldenEggCouponDialog instance = GoldenEggCouponDialog.INSTANCE;
            // Set before the call so that, if the check suspends, the later resume lands in the
            // label 1 branch instead of running the check again.
            label = 1;
            if (instance.checkAndShowCoupon(null, false, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }

    // Not meant to be called; always throws.
    public DelayedCheckCoroutine() {
        super(0);
        throw null;
    }

    public DelayedCheckCoroutine(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }
}
