/*
 * Resume point for ResourceFlow.notifyError: it stores the delivered result and calls notifyError
 * again with this object.
 */
package app.offline.resource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.alnera.lib.offline_resource.flow.ResourceFlow;

public final class FlowResumeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ResourceFlow flow;

    public FlowResumeContinuation(ResourceFlow resourceFlow, Continuation continuation) {
        super(continuation);
        this.flow = resourceFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The error argument is null, so notifyError can learn where it stopped only from the
        // label and result held here.
        return this.flow.notifyError(null, this);
    }

}
