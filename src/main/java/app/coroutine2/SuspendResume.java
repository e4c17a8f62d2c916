/*
 * Holds the suspended state of ReportManager.fetchConfig. When resumed, it stores the incoming
 * value and calls fetchConfig again with this same object, so label and result carry the progress
 * across the suspension.
 */
package app.coroutine2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResume extends ContinuationImpl {

    public final ReportManager owner;

    public int label;

    public Object result;

    public SuspendResume(ReportManager owner, Continuation<? super SuspendResume> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the continuation as resumed
        label |= Integer.MIN_VALUE;
        ReportManager reportManager = ReportManager.INSTANCE;
        return owner.fetchConfig(this);
    }
}
