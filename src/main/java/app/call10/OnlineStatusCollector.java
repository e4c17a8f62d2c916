/*
 * Coroutine that watches online status and turns it into login reporting. It builds a callback
 * flow whose producer is AuthStatusWaiter.awaitStatus, conflates it, and collects it with a
 * StatusFlowCollector bound to the given LoginEventSource. The coroutine stays suspended in
 * collect until the flow ends.
 */
package app.call10;

import app.text.AppHelper;
import app.login.event.LoginEventSource;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OnlineStatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final LoginEventSource flowSource;

    public OnlineStatusCollector(LoginEventSource source, Continuation<? super OnlineStatusCollector> continuation) {
        super(2, (Continuation) continuation);
        this.flowSource = source;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OnlineStatusCollector(this.flowSource, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((OnlineStatusCollector) (Object) this.create((CoroutineScope) p0, (Continuation) p1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // conflate keeps only the newest status while the collector is still busy with a
                // report. Intermediate statuses can therefore be skipped, and the producer doesn't
                // wait on the collector.
                Flow flow = FlowKt.conflate(
                        FlowKt.callbackFlow(
                                (scope, cont) -> new AuthStatusWaiter().awaitStatus((kotlinx.coroutines.channels.ProducerScope) scope, (Continuation) cont)));
                StatusFlowCollector collector = new StatusFlowCollector<>(this.flowSource);
                // Label 1 makes a resume after collect end the coroutine; throwOnFailure rethrows
                // any failure of the flow.
                this.label = 1;
                if (flow.collect(collector, this) == coroutineSuspended)
                    return coroutineSuspended;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
