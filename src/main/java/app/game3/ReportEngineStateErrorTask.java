package app.game3;

import app.bridge4.ResultCallback;
import app.text.StringDecoder;

import org.cocos2dx.lib.Cocos2dxLib;

/**
 * Reports failure code -7 to the callback, with the message for that code joined to the current
 * engine state name. A null callback makes it a no-op.
 */
public final class ReportEngineStateErrorTask extends CoroutinesInternal.SuspendLambda implements Functions.Function2 {
    public final ResultCallback $callback;

    public ReportEngineStateErrorTask(ResultCallback callback, Coroutines.Continuation<? super ReportEngineStateErrorTask> continuation) {
        super(2, (Coroutines.Continuation) continuation);
        this.$callback = callback;
    }

    @Override
    public final Coroutines.Continuation<Kotlin.Unit> create(Object obj, Coroutines.Continuation<?> continuation) {
        return (Coroutines.Continuation<Kotlin.Unit>) (Coroutines.Continuation) new ReportEngineStateErrorTask(this.$callback, (Coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportEngineStateErrorTask) (Object) create(scope, (Coroutines.Continuation) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons StationType = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Kotlin.ResultKt.throwOnFailure(obj);
        ResultCallback callback = this.$callback;
        if (callback != null) {
            // The engine state is read when this task runs, not when it was created, so it may
            // differ from the state that led to the report.
            callback.onFailure(-7, Cocos2dxLib.getStatusMsg(-7) + StringDecoder.removeMarkers("->") + Cocos2dxLib.getEngineState().name());
        }
        return Kotlin.Unit.INSTANCE;
    }
}
