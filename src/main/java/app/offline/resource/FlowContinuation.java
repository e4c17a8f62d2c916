package app.offline.resource;

import app.kotlin.coroutines.Continuation2;
import app.kotlin.coroutines2.ContinuationImpl;

/**
 * Continuation for ResourceSyncFlow.extractResource. Resuming re-enters that method with null
 * arguments, and progress is taken from label and result here.
 */
public final class FlowContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ResourceSyncFlow owner;

    public FlowContinuation(ResourceSyncFlow owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.extractResource(null, null, null, null, null, null, null, null, this);
    }
}
