/*
 * Coroutine body that collects a flow to completion and discards its values, so only the flow's
 * own operators and side effects matter. BaseFlowViewModel launches it around its decorated
 * pipeline. The label field drives a two-step resume: step 0 starts collection, and step 1 is the
 * re-entry after collection suspended. The flow is fixed at construction and carried into each
 * copy that create makes.
 */
package app.flow3;

import kotlin.ResultKt;
import kotlin.Unit;

import app.text.AppHelper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowCollectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow $pipeline;

    public FlowCollectJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$pipeline = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FlowCollectJob(this.$pipeline, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlowCollectJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // label is set to 1 before collecting, so that if collect suspends, the resume
                // lands in case 1 and only rethrows a failure.
                return FlowKt.collect(this.$pipeline, this) == coroutineSuspended ? coroutineSuspended : Unit.INSTANCE;

            case 1:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;

            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));

        }
    }
}
