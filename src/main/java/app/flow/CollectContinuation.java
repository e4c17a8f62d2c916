package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation<Event> extends ContinuationImpl {
    public final EventFlow<Event> flow;
    public int label;
    public Object result;

    public CollectContinuation(EventFlow<Event> eventFlow, Continuation<? super CollectContinuation> continuation) {
        super((Continuation) continuation);
        this.flow = eventFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before collect is re-entered with this continuation,
        // which carries the saved result.
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
