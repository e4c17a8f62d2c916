package com.alnera.video.vibe.internal.dialog;

/**
 * Suspend lambda that calls checkAndShowCoupon(null, false) once. Label 0 means not started and 1
 * means resumed after that call. Any other label throws.
 */
public final class DelayedCheckCoroutine extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int label;

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation2) {
        // create() builds a new instance starting at label 0, so every invocation runs the check
        // again.
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new DelayedCheckCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedCheckCoroutine) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons coroutineSingletons = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int label$ = label;
        if (label$ != 0) {
            if (label$ != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kotlin.ResultKt.throwOnFailure(obj);
        } else {
            Kotlin.ResultKt.throwOnFailure(obj);
            GoldenEggCouponDialog instance = GoldenEggCouponDialog.INSTANCE;
            // The label is set before the call so that resuming after a suspension enters the
            // finished branch instead of calling again.
            label = 1;
            if (instance.checkAndShowCoupon(null, false, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Kotlin.Unit.INSTANCE;
    }

    // Not meant to be called; always throws.
    public DelayedCheckCoroutine() {
        super(0);
        throw null;
    }

    /**
     * Arity 2 matches Function2, which takes the scope and the continuation.
     */
    public DelayedCheckCoroutine(int arity, Coroutines.Continuation2 continuation2) {
        super(arity, continuation2);
    }
}
