package app.attribution3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls tracker.processAttribution() once per run; the arity 2 matches the (scope,
 * continuation) signature.
 */
public final class ResumeTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AttributionTracker tracker;

    public ResumeTask(AttributionTracker attributionTracker, Continuation<? super ResumeTask> continuation) {
        super(2, (Continuation) continuation);
        this.tracker = attributionTracker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a new instance bound to the same tracker, so state is never shared
        // between runs.
        return (Continuation<Unit>) (Continuation) new ResumeTask(this.tracker, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ResumeTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so processAttribution() is skipped in that case.
        ResultKt.throwOnFailure(result);
        this.tracker.processAttribution();
        return Unit.INSTANCE;
    }
}
