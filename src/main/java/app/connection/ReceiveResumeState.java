/*
 * Holds the suspended state of WebSocketClient.connectSocket so that call can pick up where it
 * stopped.
 */
package app.connection;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

/**
 * Resume state for connectSocket. owner and dispatcher keep its locals across a suspension.
 */
public final class ReceiveResumeState extends ContinuationImpl {
    public final WebSocketClient receiveJob;
    public Object result;
    public int label;
    public WebSocketClient owner;
    public Mutex dispatcher;

    public ReceiveResumeState(WebSocketClient receiveJob, Continuation<? super ReceiveResumeState> receiver) {
        super((Continuation) receiver);
        this.receiveJob = receiveJob;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit marks a resume, so connectSocket can tell this call apart from a fresh one
        // and reuse this object.
        this.label |= -2147483648;
        return this.receiveJob.connectSocket(this);
    }
}
