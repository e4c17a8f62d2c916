/*
 * Resume record for WebSocketConnection.connectWithRetry: on resume it stores the delivered
 * result, flags label and re-enters connectWithRetry with itself as the continuation.
 */
package app.socket;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiveContinuation extends ContinuationImpl {
    public WebSocketConnection L$0;
    
    public Object L$1;
    
    public long J$0;
    
    public int label;
    
    public Object result;
    
    public final WebSocketConnection this$0;
    
    public ReceiveContinuation(WebSocketConnection connection, Continuation<? super ReceiveContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = connection;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The low bits of label are kept and the top bit is set, so label 2 becomes 0x80000002
        // before connectWithRetry is called again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.connectWithRetry(this);
    }
}
