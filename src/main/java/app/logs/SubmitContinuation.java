/*
 * Holds the saved locals and resume point of LogUploader.uploadFeedback while it is suspended.
 * When resumed, it records the incoming value, sets the sign bit of labelIndex and calls
 * uploadFeedback again with itself as the continuation, so that call carries on from the stored
 * state.
 */
package app.logs;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitContinuation extends ContinuationImpl {

    public int labelIndex;
    public Object result;

    public LogUploader owner;
    public Serializable extra;
    public ArrayList items;
    public Serializable payload;
    public String tag;

    public Object savedState;

    public final LogUploader target;

    public SubmitContinuation(LogUploader logUploader, Continuation continuation) {
        super(continuation);
        this.target = logUploader;
    }

    @Override
    public final Object invokeSuspend(Object resumeValue) {
        result = resumeValue;
        labelIndex |= Integer.MIN_VALUE;
        return target.uploadFeedback(null, null, null, this);
    }
}
