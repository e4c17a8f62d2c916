/*
 * Resume record for a WebSocketConnection.getState call: on resume it stores the delivered result,
 * flags label and calls getState again with itself as the continuation.
 */
package app.socket;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public WebSocketConnection L$0;
    public Mutex L$1;
    public int label;
    public Object result;
    
    public final WebSocketConnection this$0;
    
    public FetchContinuation(WebSocketConnection connection, Continuation<? super FetchContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = connection;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label and keeps the low bits, so label 1 becomes 0x80000001 before
        // getState is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getState(this);
    }
}
