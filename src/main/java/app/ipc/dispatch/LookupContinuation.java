/*
 * Continuation frame for ServiceRouter.dispatchAsync. On resumption it stores the handler's
 * result, sets the label's sign bit and re-enters dispatchAsync with null arguments, which then
 * reads its state from this frame.
 */
package app.ipc.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import webgame.ServiceCallback;

public final class LookupContinuation extends ContinuationImpl {
    public final ServiceRouter outer;
    public Object result;
    public int label;
    /**
     * Set before the handler is called, so the resumed call can give the result to it.
     */
    public ServiceCallback callback;

    public LookupContinuation(ServiceRouter routerVar, Continuation continuation) {
        super(continuation);
        this.outer = routerVar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        ServiceRouter router = ServiceRouter.INSTANCE;
        return this.outer.dispatchAsync(null, null, null, this);
    }
}
