/*
 * Coroutine body that waits the owning RefreshScheduler's delayMillis and then calls its refresh
 * method once. It runs as a resumable state machine. Label 0 starts the delay and returns the
 * suspended marker if the delay suspends, label 1 is the resume point after the delay, and any
 * other label throws IllegalStateException.
 */
package app.chat2;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class DelayedRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point, 0 before the delay and 1 after it.
     */
    public int label;
    public final RefreshScheduler owner;

    public DelayedRefresh(RefreshScheduler scheduler, Continuation<? super DelayedRefresh> continuation) {
        super(2, (Continuation) continuation);
        this.owner = scheduler;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each create builds a fresh instance at label 0 with the same owner, so every run starts
        // from the beginning. The scope argument is not kept.
        return (Continuation<Unit>) (Continuation) new DelayedRefresh(this.owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DelayedRefresh) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str;
        CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        RefreshScheduler request = this.owner;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // The delay is read once at the start, so later changes to delayMillis do not affect a
            // run already waiting.
            long j = request.delayMillis;
            // The label is set before the delay so the resumption after suspension lands in the
            // label 1 branch instead of delaying again.
            this.label = 1;
            if (DelayKt.delay(j, this) == obj) {
                return obj;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            str = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
            throw new IllegalStateException(str);
        }
        // This is reached both when the delay finished without suspending and on resume, so
        // refresh runs once per run.
        request.refresh();
        return Unit.INSTANCE;
    }
}
