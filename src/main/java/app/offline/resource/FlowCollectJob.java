/*
 * Coroutine body that drives the ResourceFlow steps reached through owner.outer.flow.steps and
 * finishes when runSteps does. state is a two-value resume marker: 0 on first entry, 1 once
 * runSteps has been started.
 */
package app.offline.resource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.AppHelper;
import com.alnera.lib.offline_resource.flow.ResourceFlow;

public final class FlowCollectJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public int state;
    public final FlowState owner;

    public FlowCollectJob(FlowState owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FlowCollectJob(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FlowCollectJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        // Any state other than 0 or 1 means the body was resumed without being started, so it
        // fails.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // On resumption, a failure produced by runSteps is rethrown here.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            ResourceFlow resourceFlow = this.owner.outer.flow.steps;
            // This is set before the call so that a resume, even one arriving before runSteps
            // returns, takes the state 1 branch instead of running the steps again.
            this.state = 1;
            if (resourceFlow.runSteps(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
