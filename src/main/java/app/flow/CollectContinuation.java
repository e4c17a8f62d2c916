package app.flow;

public final class CollectContinuation<Event> extends gYv.iq {
    public final EventFlow<Event> flow;
    public int label;
    public Object result;

    public CollectContinuation(EventFlow<Event> eventFlow, gSL.is_2<? super CollectContinuation> continuation) {
        super((gSL.is_2) continuation);
        this.flow = eventFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before collectFrom is re-entered with this continuation,
        // which carries the saved result.
        this.label |= Integer.MIN_VALUE;
        return EventFlow.collectFrom(this.flow, null, this);
    }
}
