/*
 * Suspend lambda that posts a FetchReportEvent, built from the captured key, error, source and
 * duration, to EventBus. create() copies the captured values into a new instance bound to the
 * given continuation. invoke() calls create() and then runs the body at once. The body never
 * suspends, so it completes in one step.
 */
package app.remoteconfig;

import app.api4.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.eventbus.EventBus;

public final class ReportFetchAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String key;

    public final Throwable error;

    public final String source;

    public final Long durationMillis;

    public ReportFetchAction(String key, Throwable error, String source, Long durationMillis, Continuation<? super ReportFetchAction> completion) {
        // The arity of 2 matches Function2: a coroutine scope plus a continuation.
        super(2, (Continuation) completion);
        this.key = key;
        this.error = error;
        this.source = source;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReportFetchAction(this.key, this.error, this.source, this.durationMillis, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to CoroutineScope, so passing any other non-null type throws
        // ClassCastException.
        return ((ReportFetchAction) (Object) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, before any event is posted.
        ResultKt.throwOnFailure(value);
        String key = this.key;
        Throwable error = this.error;
        Long durationMillis = this.durationMillis;
        String source = this.source;
        // Arguments follow FetchReportEvent's constructor order: duration, key, source, error.
        EventBus.post(new FetchReportEvent(durationMillis, key, source, error));
        return Unit.INSTANCE;
    }

}
