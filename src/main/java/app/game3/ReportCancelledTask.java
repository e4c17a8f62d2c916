package app.game3;

import app.bridge4.ResultCallback;

import org.cocos2dx.lib.Cocos2dxLib;

/**
 * Reports failure code -14 to the callback, with the engine's message for that code. A null
 * callback makes it a no-op. Nothing suspends, so there is no resume state.
 */
public final class ReportCancelledTask extends CoroutinesInternal.SuspendLambda implements Functions.Function2 {
    public final ResultCallback $callback;

    public ReportCancelledTask(ResultCallback callback, Coroutines.Continuation<? super ReportCancelledTask> continuation) {
        super(2, (Coroutines.Continuation) continuation);
        this.$callback = callback;
    }

    @Override
    public final Coroutines.Continuation<Kotlin.Unit> create(Object obj, Coroutines.Continuation<?> continuation) {
        return (Coroutines.Continuation<Kotlin.Unit>) (Coroutines.Continuation) new ReportCancelledTask(this.$callback, (Coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportCancelledTask) (Object) create(scope, (Coroutines.Continuation) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons StationType = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Kotlin.ResultKt.throwOnFailure(obj);
        ResultCallback callback = this.$callback;
        if (callback != null) {
            callback.onFailure(-14, Cocos2dxLib.getStatusMsg(-14));
        }
        return Kotlin.Unit.INSTANCE;
    }
}
