/*
 * Holds the suspended state of WebSocketClient.disconnectSocket so that call can pick up where it
 * stopped.
 */
package app.connection;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

/**
 * Resume state for disconnectSocket. owner and dispatcher keep its locals across a suspension.
 */
public final class ConnectResumeState extends ContinuationImpl {
    public final WebSocketClient runner;
    public Object result;
    public int label;
    public WebSocketClient owner;
    public Mutex dispatcher;

    public ConnectResumeState(WebSocketClient runner, Continuation<? super ConnectResumeState> completion) {
        super((Continuation) completion);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit marks this as a resume, telling disconnectSocket to reuse this
        // object instead of wrapping it in a new state.
        this.label |= -2147483648;
        return this.runner.disconnectSocket(this);
    }
}
