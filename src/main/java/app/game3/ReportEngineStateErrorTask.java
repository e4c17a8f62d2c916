/*
 * Coroutine body that reports status code -7 to a ResultCallback. The message is the library's
 * text for that code, a separator and the engine's current state name. It completes in one
 * invokeSuspend call without suspending.
 */
package app.game3;

import app.bridge4.ResultCallback;
import app.text.StringDecoder;

import org.cocos2dx.lib.Cocos2dxLib;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ReportEngineStateErrorTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Nothing is reported when this is null.
     */
    public final ResultCallback $callback;

    public ReportEngineStateErrorTask(ResultCallback callback, Continuation<? super ReportEngineStateErrorTask> continuation) {
        super(2, (Continuation) continuation);
        this.$callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReportEngineStateErrorTask(this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportEngineStateErrorTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ResultCallback callback = this.$callback;
        if (callback != null) {
            // The state is read when the task runs, not when it is created, so the message shows
            // the engine state at reporting time. The message is the -7 text, then the decoded
            // separator, then the state's enum name.
            callback.onFailure(-7, Cocos2dxLib.getStatusMsg(-7) + StringDecoder.removeMarkers("->") + Cocos2dxLib.getEngineState().name());
        }
        return Unit.INSTANCE;
    }
}
