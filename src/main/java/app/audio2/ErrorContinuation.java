/*
 * Hands the cause of a flow's completion to an optional handler. invoke ignores its first
 * argument, the collector. It copies the handler into a fresh instance, stores the second argument
 * as the error and runs that instance at once. FlowTimer gives an instance built from the caller's
 * onFinish to FlowKt.onCompletion.
 */
package app.audio2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// onCompletion 回调：把结束原因(正常结束时为 null)交给 handler(可为 null)。
public final class ErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Written by invoke on the new instance and read only by that instance's invokeSuspend.
     */
    public Throwable error;

    public final Function1<Throwable, Unit> handler;

    public ErrorContinuation(Function1<? super Throwable, Unit> function1, Continuation<? super ErrorContinuation> continuation) {
        super(3, (Continuation) continuation);
        this.handler = (Function1<Throwable, Unit>) function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        ErrorContinuation errorContinuation = new ErrorContinuation(this.handler, continuation);
        errorContinuation.error = th;
        return errorContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the handler is reached, so the handler sees
        // only the stored error.
        ResultKt.throwOnFailure(obj);
        Throwable th = this.error;
        Function1<Throwable, Unit> function1 = this.handler;
        if (function1 != null) {
            function1.invoke(th);
        }
        return Unit.INSTANCE;
    }
}
