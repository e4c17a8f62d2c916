/*
 * Continuation frame for ServiceRouter.dispatchWithMode. On resumption it stores the result, sets
 * the label's sign bit and re-enters dispatchWithMode with null arguments, which then reads its
 * state from this frame.
 */
package app.ipc.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl {
    public final ServiceRouter outer;
    public Object result;
    public int label;

    public DispatchContinuation(ServiceRouter routerVar, Continuation continuation) {
        super(continuation);
        this.outer = routerVar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.dispatchWithMode(null, null, null, null, this);
    }
}
