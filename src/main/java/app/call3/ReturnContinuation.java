/*
 * Continuation frame for BillingManager.process: a resume stores the result in lastResult, sets
 * the top bit of flags, and calls process again with this frame as its continuation.
 */
package app.call3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReturnContinuation extends ContinuationImpl {
    public int flags;
    public Object saved;
    public Object lastResult;
    public final BillingManager owner;

    public ReturnContinuation(BillingManager billingManager, kotlin.coroutines.Continuation<? super ReturnContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.flags |= Integer.MIN_VALUE;
        return BillingManager.process(this.owner, null, this);
    }
}
