/*
 * Coroutine body that runs the client's disconnectSocket and then completes with Unit. Label 0
 * calls disconnectSocket with this job as its continuation; if that call suspends, the job returns
 * the suspension marker and is later resumed in label 1, which only rethrows a failure before
 * finishing.
 */
package app.connection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.text.AppHelper;

public final class ConnectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebSocketClient manager;
    public int label;

    public ConnectJob(WebSocketClient manager, Continuation<? super ConnectJob> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a new instance carrying the same client, so concurrent launches keep
        // separate labels.
        return (Continuation<Unit>) (Continuation) (new ConnectJob(this.manager, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ConnectJob) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // The return value of disconnectSocket is discarded; only whether it suspended
                // matters.
                if (this.manager.disconnectSocket(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        return Unit.INSTANCE;
    }
}
