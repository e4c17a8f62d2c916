/*
 * Holds the suspended state of RequestExecutor.doRequest between its suspension points: label, the
 * last result, and the saved taskId and request. On resume it stores the result and sets label's
 * sign bit so doRequest can tell a resume apart. It then re-enters doRequest with a zero id and a
 * null request.
 */
package app.request;

import app.rpc.Request2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state of {@code RequestExecutor.doRequest}. */
public final class ClientLookupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public long taskId;
    public Request2 request;
    public final RequestExecutor client;

    public ClientLookupContinuation(RequestExecutor client, Continuation<? super ClientLookupContinuation> completion) {
        super((Continuation) completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object doRequest = this.client.doRequest(0L, null, this);
        return doRequest;
    }
}
