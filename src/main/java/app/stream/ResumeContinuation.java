/*
 * Continuation for a suspended StreamSource.sendMessage call: invokeSuspend keeps the result, sets
 * the sign bit of label, and calls sendMessage again with zero, null and itself so that call can
 * resume.
 */
package app.stream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation<T> extends ContinuationImpl {
    public int label;
    public final StreamSource owner;
    public Object result;

    public ResumeContinuation(StreamSource owner, Continuation<? super ResumeContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendMessage(0L, null, this);
    }
}
