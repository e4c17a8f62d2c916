/*
 * Runs as a coroutine that emits its single BalanceNotice into the MutableSharedFlow returned by
 * CallEventBus.INSTANCE.getEvents(). invoke builds a fresh instance through create, bound to the
 * same event, and runs it with Unit; invokeSuspend is a two-state machine keyed on label.
 */
package app.call2;

import api.notify.BalanceNotice;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class CollectFlowJob extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * 0 before the first run; 1 once emit has been called and may have suspended.
     */
    public int label;
    public final BalanceNotice event;
    
    public CollectFlowJob(final BalanceNotice event, final Continuation<? super CollectFlowJob> continuation) {
        super(2, (Continuation)continuation);
        this.event = event;
    }
    
    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new CollectFlowJob(this.event, (Continuation)continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o1) {
        return ((CollectFlowJob)(Object)this.create((CoroutineScope)o, (Continuation)o1)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumption after a suspended emit: rethrows an emit failure, otherwise falls through
            // to return Unit.
            ResultKt.throwOnFailure(o);
        }
        else {
            ResultKt.throwOnFailure(o);
            final MutableSharedFlow<BalanceNotice> events = CallEventBus.INSTANCE.getEvents();
            // Set before calling emit so that a later resume takes the label 1 branch instead of
            // emitting again.
            this.label = 1;
            // When emit suspends, the suspension marker is passed up and the coroutine later
            // resumes through the label 1 branch.
            if (events.emit(this.event, this) == coroutine_SUSPENDED) {
                return coroutine_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
