/*
 * Coroutine body, launched by ObservePayConfigJob, that collects the global config flow with null
 * values filtered out and passes each value to a PayConfigCollector bound to the fragment. The
 * label field drives resumption: 0 starts collecting, 1 means collection has ended and the job
 * completes with Unit, and any other value throws. The job stays suspended while the flow is still
 * being collected.
 */
package app.live.tabs;

import app.events3.LiveEventHub;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CollectPayConfigJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final LiveWallFragment fragment;
    public int label;

    public CollectPayConfigJob(LiveWallFragment liveWallFragment, Continuation<? super CollectPayConfigJob> continuation2) {
        super(2, (Continuation) continuation2);
        this.fragment = liveWallFragment;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new CollectPayConfigJob(this.fragment, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // invoke builds a fresh instance through create and starts it with Unit, so each launch
        // runs its own state machine from label 0.
        return ((CollectPayConfigJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int n = this.label;
        if (n != 0) {
            if (n != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Rethrows a failure delivered on resumption, such as cancellation while collecting.
            ResultKt.throwOnFailure(object);
        } else {
            ResultKt.throwOnFailure(object);
            Flow flow = FlowKt.filterNotNull(LiveEventHub.globalConfigFlow);
            PayConfigCollector payConfigCollector = new PayConfigCollector<>(this.fragment);
            this.label = 1;
            if (flow.collect(payConfigCollector, this) == object2) {
                return object2;
            }
        }
        return Unit.INSTANCE;
    }
}
