package app.offline.resource;

import app.kotlin.base.ResultKt;
import app.kotlin.base.Unit;
import app.kotlin.coroutines.Continuation2;
import app.kotlin.coroutines2.SuspendLambda;
import app.kotlin.functions.Function2;
import app.kotlin.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that completes the outer flow's callback with the inner flow state. It never
 * suspends, so it returns Unit on the first invocation. FlowSuccessJob and FlowDoneJob have the
 * same body.
 */
public final class CallbackJob extends SuspendLambda implements Function2 {

    public final FlowState outerFlow;
    public final FlowState innerFlow;

    public CallbackJob(FlowState outerFlow, FlowState innerFlow, Continuation2 continuation) {
        super(2, continuation);
        this.outerFlow = outerFlow;
        this.innerFlow = innerFlow;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new CallbackJob(outerFlow, innerFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallbackJob) (Object) create(obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.checkResult(obj);
        this.outerFlow.outer.callback.complete(this.innerFlow);
        return Unit.INSTANCE;
    }
}
