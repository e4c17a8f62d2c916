/*
 * Resumption state for JsBridgeHandler.uploadVideoCoroutine. invokeSuspend stores the delivered
 * result and sets the sign bit of label, the same marking loadSvga checks to tell a resumption
 * from a fresh call. It then re-enters the coroutine with itself.
 */
package app.jsb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final JsBridgeHandler handler;

    public RetryContinuation(final JsBridgeHandler handler, final Continuation<? super RetryContinuation> c) {
        super((Continuation) c);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return JsBridgeHandler.uploadVideoCoroutine(this.handler, this);
    }
}
