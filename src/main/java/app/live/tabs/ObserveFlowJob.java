/*
 * Coroutine body that collects a given flow through a FlowItemCollector, so every emission makes
 * the owner fragment reload its sub tabs. The label moves from 0 to 1 when collection starts, and
 * any other label throws. The job finishes only once the flow completes.
 */
package app.live.tabs;

import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ObserveFlowJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final Flow flow;
    public final LiveWallFragment owner;
    public int label;

    /**
     * Unlike the other jobs here, the continuation sits between the flow and the fragment in the
     * argument order, and create follows the same order.
     */
    public ObserveFlowJob(Flow flow, Continuation continuation2, LiveWallFragment liveWallFragment) {
        super(2, continuation2);
        this.flow = flow;
        this.owner = liveWallFragment;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new ObserveFlowJob(this.flow, continuation2, this.owner);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ObserveFlowJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int n = this.label;
        if (n != 0) {
            if (n != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(object);
        } else {
            ResultKt.throwOnFailure(object);
            FlowItemCollector flowItemCollector = new FlowItemCollector<>(this.owner);
            // Set before collect so that the resumption after the flow ends takes the label 1
            // branch and returns Unit.
            this.label = 1;
            if (this.flow.collect(flowItemCollector, this) == object2) {
                return object2;
            }
        }
        return Unit.INSTANCE;
    }
}
