/*
 * Continuation that resumes NotificationHubInstance.process. On resume it stores the result, sets
 * a flag bit, and calls process again with itself as the continuation.
 */
package app.notify3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public final NotificationHub.NotificationHubInstance owner;

    public RetryContinuation(NotificationHub.NotificationHubInstance owner, Continuation<? super RetryContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
