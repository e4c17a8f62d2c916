/*
 * Coroutine body that reports innerFlow as finished to the callback held by outerFlow.outer, in
 * one step and without suspending. FlowDoneJob and FlowSuccessJob have the same body.
 */
package app.offline.resource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CallbackJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FlowState outerFlow;
    public final FlowState innerFlow;

    public CallbackJob(FlowState outerFlow, FlowState innerFlow, Continuation continuation) {
        super(2, continuation);
        this.outerFlow = outerFlow;
        this.innerFlow = innerFlow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Keeps the outer and inner flow in the same order, so create never swaps them.
        return (Continuation<Unit>) (Continuation) new CallbackJob(outerFlow, innerFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallbackJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed start result before the callback is touched.
        ResultKt.throwOnFailure(obj);
        // outerFlow.outer and its callback must be non-null, or the coroutine ends with a
        // NullPointerException.
        this.outerFlow.outer.callback.complete(this.innerFlow);
        return Unit.INSTANCE;
    }
}
