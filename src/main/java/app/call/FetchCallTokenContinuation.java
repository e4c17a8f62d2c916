/*
 * Carries sessionId and retryCount between suspensions. Each resume records the delivered value,
 * sets label's sign bit and re-enters loadCallUser with 0, null and this continuation.
 */
package app.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@code CallLauncherKt.loadCallUser}.
 */
public final class FetchCallTokenContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String sessionId;
    /**
     * Kept here so a count reached before a suspension survives it.
     */
    public int retryCount;

    public FetchCallTokenContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    public FetchCallTokenContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CallLauncherKt.loadCallUser(0, null, this);
    }
}
