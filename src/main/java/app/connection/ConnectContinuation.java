package app.connection;

/**
 * State of a suspended reconnect call: label records where to resume and result holds the value
 * passed back on resumption.
 */
public final class ConnectContinuation extends gYv.iq {
    public int label;
    public WsConnectionManager savedManager;
    public Object result;
    public final WsConnectionManager manager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return this.manager.reconnect(null, this, false);
    }

    public ConnectContinuation(WsConnectionManager wsConnectionManager, gSL.is_2<? super ConnectContinuation> continuation) {
        super((gSL.is_2) continuation);
        this.manager = wsConnectionManager;
    }
}
