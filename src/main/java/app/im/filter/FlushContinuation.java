/*
 * Keeps MessageBatchCollector.flushMessages' progress across the insertMessages suspension: the
 * drained batch, the step label and the resumed result. On resume, invokeSuspend stores the
 * result, sets the flag bit and calls flushMessages again with itself.
 */
package app.im.filter;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushContinuation extends ContinuationImpl {

    public int label;
    public ArrayList batch;
    public Object result;
    public final MessageBatchCollector<Object> owner;

    public FlushContinuation(MessageBatchCollector<Object> messageBatchCollector, kotlin.coroutines.Continuation<? super FlushContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = messageBatchCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        MessageBatchCollector<Object> messageBatchCollector = this.owner;
        // flushMessages clears the bit and, seeing label 1, continues from after the insert.
        return messageBatchCollector.flushMessages(this);
    }
}
