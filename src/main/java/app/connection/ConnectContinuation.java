/*
 * Holds the suspended state of WsConnectionManager.reconnect, keeping the label, the saved manager
 * and the last result between resumptions.
 */
package app.connection;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public int label;
    public WsConnectionManager savedManager;
    public Object result;
    public final WsConnectionManager manager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Re-enters reconnect with this object as its continuation, a null first argument and
        // pausePassive false, whatever flag the first call used.
        return this.manager.reconnect(null, this, false);
    }

    public ConnectContinuation(WsConnectionManager wsConnectionManager, Continuation<? super ConnectContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = wsConnectionManager;
    }
}
