/*
 * Coroutine body that runs WsConnectionManager.reconnect with a stored cause and then completes
 * with Unit. Label 0 calls reconnect with this job as its continuation; if reconnect suspends in
 * its delay, the job returns the suspension marker and later resumes in label 1, which only
 * rethrows a failure.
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

public final class ReconnectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Throwable cause;
    public final WsConnectionManager manager;
    public int label;

    public ReconnectJob(WsConnectionManager manager, Throwable cause, Continuation<? super ReconnectJob> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
        this.cause = cause;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance per start keeps the manager and cause but starts its label at zero.
        return (Continuation<Unit>) (Continuation) (new ReconnectJob(this.manager, this.cause, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReconnectJob) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // Passing true as force lets this attempt proceed even while the manager's
                // reconnecting flag is set; only a disabled status still stops it.
                if (this.manager.reconnect(this.cause, this, true) == suspended) {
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
