/*
 * Continuation object for SessionManager.access$endSession. On resume it stores the result and
 * sets the high bit of label, which tells endSession to reuse this object rather than wrap a new
 * one. endSession then clears the bit and reads result to continue from its saved step.
 */
package app.session2;

import app.coroutine.ResultBox;
import kotlin.Result;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EndSessionContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SessionManager this$0;

    public EndSessionContinuation(SessionManager sessionManager, Continuation<? super EndSessionContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks a resume; endSession subtracts it to get back the real step number.
        this.label |= Integer.MIN_VALUE;
        Object outcome = SessionManager.access$endSession(this.this$0, this);
        // Results that are not suspended are wrapped in Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBox.box(outcome);
    }
}
