package app.socket;

import app.semaphore.Mutex;

public final class FetchContinuation extends Coroutines2.ContinuationImpl {
    public WebSocketConnection L$0;
    public Mutex L$1;
    public int label;
    public Object result;
    
    public final WebSocketConnection this$0;
    
    public FetchContinuation(WebSocketConnection connection, Coroutines.Continuation2<? super FetchContinuation> completion) {
        super((Coroutines.Continuation2) completion);
        this.this$0 = connection;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, then re-enters getState with this same object so it resumes
        // from its saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getState(this);
    }
}
