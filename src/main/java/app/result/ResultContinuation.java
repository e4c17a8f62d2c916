/*
 * Continuation frame for AppUtils.repeatSuspend that holds block, delay, index, mask and the saved
 * result. On resume it stores the result, sets the sign bit of label and calls repeatSuspend again
 * with zero and null arguments and itself.
 */
package app.result;

import app.fileutil.AppUtils;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation<T> extends ContinuationImpl {
    public Function1 block;
    public long delay;
    public int index;
    public int label;
    public int mask;
    public Object result;

    public ResultContinuation() {
        super(null);
        throw null;
    }

    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.repeatSuspend(0, 0L, null, this);
    }
}
