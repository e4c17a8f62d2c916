package app.offline.resource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for ResourceSyncFlow.unzipResource. The name, url, version, hash, error and path
 * fields keep values across a suspension. Resumption passes false and nulls because progress is
 * carried in this object.
 */
public final class FlowStateContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final ResourceSyncFlow owner;

    public String name;
    public String url;
    public String version;
    public String hash;
    public Throwable error;
    public String path;

    public FlowStateContinuation(ResourceSyncFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.unzipResource(false, null, null, null, null, null, this);
    }
}
