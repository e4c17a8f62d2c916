package app.offline.resource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for ResourceSyncFlow.decryptResource. Resuming re-enters that method with null
 * arguments, and progress is taken from label and result here.
 */
public final class FlowContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ResourceSyncFlow owner;

    public FlowContinuation(ResourceSyncFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.decryptResource(null, null, null, null, null, null, null, null, this);
    }
}
