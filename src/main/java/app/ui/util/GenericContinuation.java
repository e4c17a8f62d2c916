/*
 * Resumption state whose invokeSuspend stores the result, sets the sign bit of label and re-enters
 * AppRuntimeUtils.runSafely with a null task and itself as the continuation.
 */
package app.ui.util;

import app.task.PendingTask;
import app.util5.AppRuntimeUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GenericContinuation<T> extends ContinuationImpl {
    public int label;
    public PendingTask source;
    public Object result;

    public GenericContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppRuntimeUtils.runSafely((PendingTask) null, this);
    }
}
