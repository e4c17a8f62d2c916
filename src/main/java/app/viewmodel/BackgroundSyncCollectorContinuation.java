/*
 * Holds the suspended state of BackgroundSyncCollector.handleValue: the label, the result
 * delivered on resumption, and the collector to continue with.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackgroundSyncCollectorContinuation extends ContinuationImpl {
    public final BackgroundSyncCollector<Object> collector;

    public int label;

    public Object result;

    public BackgroundSyncCollector owner;

    public BackgroundSyncCollectorContinuation(BackgroundSyncCollector<Object> collector, Continuation<? super BackgroundSyncCollectorContinuation> completion) {
        super((Continuation) completion);
        this.collector = collector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells handleValue that this is a resumption, so it reuses this
        // object instead of wrapping it in a new one.
        this.label |= Integer.MIN_VALUE;
        return collector.handleValue(this);
    }
}
