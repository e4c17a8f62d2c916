package app.socket;

import app.semaphore.Mutex;

public final class PollContinuation extends Coroutines2.ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Mutex L$2;
    public int label;
    public Object result;
    
    public final ConnectionRegistry this$0;
    
    public PollContinuation(ConnectionRegistry registry, Coroutines.Continuation2<? super PollContinuation> completion) {
        super((Coroutines.Continuation2) completion);
        this.this$0 = registry;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label and re-enters poll with this object; the first argument is
        // null on every resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.poll(null, this);
    }
}
