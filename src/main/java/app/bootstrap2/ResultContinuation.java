/*
 * Holds the suspended state of TokenInvalidator.handle: label is the resume point and result is
 * the value delivered on resume. invokeSuspend stores the outcome, sets the sign bit of label so
 * handle knows it is resuming, and re-enters handle with a null chain.
 */
package app.bootstrap2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TokenInvalidator owner;

    public ResultContinuation(TokenInvalidator owner, Continuation<? super ResultContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
