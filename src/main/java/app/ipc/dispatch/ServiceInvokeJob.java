/*
 * Coroutine body that runs one BridgeHandler with its params and passes the returned map to a
 * ServiceCallback. ServiceRouter.dispatch launches it. create makes a copy for a new run, and
 * invokeSuspend is a two-state machine: state 0 calls handle, and state 1 resumes after handle has
 * suspended. On both paths the callback's onResult gets the map, and any throwable, checked or
 * not, propagates out unchanged.
 */
package app.ipc.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.bridge3.BridgeHandler;
import app.text.AppHelper;

import java.util.Map;

import webgame.ServiceCallback;

public final class ServiceInvokeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps the callback across a suspension, because locals are lost when invokeSuspend returns.
     */
    public ServiceCallback L$0;
    /**
     * 0 before the first step and 1 once handle has been called. Any other value throws.
     */
    public int label;
    public final ServiceCallback callback;
    public final BridgeHandler handler;
    public final Map<?, ?> params;

    public ServiceInvokeJob(ServiceCallback callback, BridgeHandler handler, Map<?, ?> params, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.handler = handler;
        this.params = params;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        BridgeHandler handler = this.handler;
        Map<?, ?> params = this.params;
        return (Continuation<Unit>) (Continuation) new ServiceInvokeJob(callback, handler, params, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ServiceInvokeJob) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = this.label;
            ServiceCallback target;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                target = this.L$0;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                target = this.L$0 = callback;
                this.label = 1;
                // label is already 1 here, so if handle suspends, the resumed invokeSuspend takes
                // the state-1 path.
                Object handled = handler.handle(params, this);
                if (handled == suspended) {
                    return suspended;
                }
                result = handled;
            }
            // Both paths end here, with the handler's value cast to Map.
            target.onResult((Map) result);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
