package app.request;

import app.rpc.Request2;
import app.rpc.RequestHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state of {@code RequestExecutor.handle}. */
public final class ClientContinuation extends ContinuationImpl {
    public Request2 request;
    public Object result;
    public int label;
    public RequestExecutor executor;
    public RequestHandler.Producer producer;
    public final RequestExecutor client;

    public ClientContinuation(RequestExecutor client, Continuation<? super ClientContinuation> completion) {
        super((Continuation) completion);
        this.client = client;
    }

    /**
     * Stores the value and sets the sign bit of label to mark a resume, as ProduceContinuation
     * does. It then re-enters handle with a null chain.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object doRequest = this.client.handle(null, this);
        return doRequest;
    }
}
