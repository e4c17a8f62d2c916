package app.call;

/**
 * Continuation state for {@code CallLauncherKt.loadCallUser}.
 */
public final class FetchCallTokenContinuation extends gYv.iq {
    public Object result;
    public int label;
    public String sessionId;
    public int retryCount;

    public FetchCallTokenContinuation(gSL.is_2 continuation) {
        super(continuation);
    }

    public FetchCallTokenContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadCallUser with this object as the continuation. Its state travels in the
        // fields.
        return CallLauncherKt.loadCallUser(0, null, this);
    }
}
