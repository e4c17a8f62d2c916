/*
 * Resume record for ConnectionRegistry.poll: on resume it stores the delivered result, flags label
 * and re-enters poll with itself as the continuation.
 */
package app.socket;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Mutex L$2;
    public int label;
    public Object result;
    
    public final ConnectionRegistry this$0;
    
    public PollContinuation(ConnectionRegistry registry, Continuation<? super PollContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = registry;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null as poll's first argument and this object as the continuation; label
        // 1 has become 0x80000001 by this point.
        return this.this$0.poll(null, this);
    }
}
