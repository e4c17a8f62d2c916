package app.coroutine2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds ReportManager.fetchConfig's state across its one suspension (the scene config request).
 * mLabel carries the step (0 or 1) plus the sign bit as a resume marker; user keeps the result
 * handed back on resume. Written as ReportManager's own continuations (AppStayContinuation) are.
 */
public final class FetchConfigContinuation extends ContinuationImpl {
    public Object user;
    public int mLabel;
    public final ReportManager owner;

    public FetchConfigContinuation(ReportManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.user = result;
        // Marks the next entry as a resume, matching the sign-bit check in fetchConfig's prologue.
        this.mLabel |= Integer.MIN_VALUE;
        return this.owner.fetchConfig(this);
    }
}
