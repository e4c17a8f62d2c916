/*
 * Coroutine body that reports a fixed IllegalStateException to notifyError on the ResourceFlow
 * steps reached through outerFlow.outer.flow, suspending if notifyError does. The message comes
 * from a constant literal, so no task details reach the error.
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

public final class FlowFailJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public int state;
    public final FlowState outerFlow;
    public final FlowState innerFlow;

    public FlowFailJob(FlowState outerFlow, FlowState innerFlow, Continuation continuation) {
        super(2, continuation);
        this.outerFlow = outerFlow;
        this.innerFlow = innerFlow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FlowFailJob(outerFlow, innerFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FlowFailJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            // A state above 1 or a negative state means a resume without a start, and it fails at
            // once.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // On resumption, this rethrows any failure that notifyError completed with.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            ResourceFlow resourceFlow = outerFlow.outer.flow.steps;
            // A new exception is created on each run, so each report has its own stack trace.
            IllegalStateException illegalStateException = new IllegalStateException(AppHelper.removeMarkers("tas(kIn)fo *is +nul,l"));
            // This is set first, so a later resume finishes instead of reporting the error twice.
            state = 1;
            if (resourceFlow.notifyError(illegalStateException, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
