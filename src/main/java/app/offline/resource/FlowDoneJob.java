/*
 * Hands innerFlow to the completion callback reachable from outerFlow.outer, then returns Unit
 * without suspending. It has the same body as CallbackJob and FlowSuccessJob.
 */
package app.offline.resource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowDoneJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FlowState outerFlow;
    public final FlowState innerFlow;

    public FlowDoneJob(FlowState outerFlow, FlowState innerFlow, Continuation continuation) {
        super(2, continuation);
        this.outerFlow = outerFlow;
        this.innerFlow = innerFlow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The constructor order is outer then inner, and create passes them the same way.
        return (Continuation<Unit>) (Continuation) new FlowDoneJob(outerFlow, innerFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FlowDoneJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is thrown here, so complete is not reached.
        ResultKt.throwOnFailure(obj);
        // outerFlow supplies only the callback; the value reported to it is innerFlow.
        this.outerFlow.outer.callback.complete(this.innerFlow);
        return Unit.INSTANCE;
    }
}
