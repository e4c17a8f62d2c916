/*
 * Holds the suspended state of RebateRepository.fetchConfig. The flags field carries the resume
 * state number, and valueResult carries the value delivered on resume.
 */
package app.chat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchConfigContinuation extends ContinuationImpl {
    public int flags;
    public Object valueResult;
    public final RebateRepository this$0;

    public FetchConfigContinuation(RebateRepository rebateRepository, Continuation<? super FetchConfigContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = rebateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.valueResult = obj;
        // The sign bit marks a resume. fetchConfig clears it and then reuses this object instead
        // of wrapping it in a new one.
        this.flags |= Integer.MIN_VALUE;
        return RebateRepository.fetchConfig(this.this$0, this);
    }
}
