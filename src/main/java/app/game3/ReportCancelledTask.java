/*
 * Coroutine body that reports a failure to a ResultCallback with status code -14 and the engine
 * library's message for that code. It finishes in a single invokeSuspend call and never suspends.
 */
package app.game3;

import app.bridge4.ResultCallback;

import org.cocos2dx.lib.Cocos2dxLib;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ReportCancelledTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null is allowed; then nothing is reported and the task just returns.
     */
    public final ResultCallback $callback;

    public ReportCancelledTask(ResultCallback callback, Continuation<? super ReportCancelledTask> continuation) {
        super(2, (Continuation) continuation);
        this.$callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReportCancelledTask(this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportCancelledTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ResultCallback callback = this.$callback;
        if (callback != null) {
            // The code and the message lookup use the same constant, so the message always matches
            // the code passed.
            callback.onFailure(-14, Cocos2dxLib.getStatusMsg(-14));
        }
        return Unit.INSTANCE;
    }
}
