/*
 * Holds the suspended state of EventFlow.collectInternal for one flow, where label records the
 * step reached and result the value it resumes with. Each resume stores that value, sets label's
 * sign bit and re-enters collectInternal with a null collector argument and this same object.
 */
package app.events6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitContinuation<Event> extends ContinuationImpl {
    public int label;
    public Object result;
    public final EventFlow<Event> flow;

    public EmitContinuation(EventFlow<Event> eventFlow, Continuation<? super EmitContinuation> completion) {
        super((Continuation) completion);
        this.flow = eventFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return EventFlow.collectInternal(this.flow, null, this);
    }
}
