package app.offline.resource;

import app.kotlin.base.ResultKt;
import app.kotlin.base.Unit;
import app.kotlin.coroutines.Continuation2;
import app.kotlin.coroutines2.SuspendLambda;
import app.kotlin.functions.Function2;
import app.kotlin.intrinsics.CoroutineSingletons;

/**
 * Completes the outer flow's callback with the inner flow state and returns Unit without
 * suspending. Its body matches CallbackJob and FlowSuccessJob.
 */
public final class FlowDoneJob extends SuspendLambda implements Function2 {

    public final FlowState outerFlow;
    public final FlowState innerFlow;

    public FlowDoneJob(FlowState outerFlow, FlowState innerFlow, Continuation2 continuation) {
        super(2, continuation);
        this.outerFlow = outerFlow;
        this.innerFlow = innerFlow;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new FlowDoneJob(outerFlow, innerFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FlowDoneJob) (Object) create(obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.checkResult(obj);
        this.outerFlow.outer.callback.complete(this.innerFlow);
        return Unit.INSTANCE;
    }
}
