/*
 * Kotlin coroutine body that, when run, reports a failure to an optional ResultCallback with the
 * fixed code -8 and the engine's status message for that code. create builds a fresh job with the
 * same callback for each new start, and invoke builds that job and runs its body at once. The job
 * never suspends and holds no state beyond the callback.
 */
package app.game3;

import app.bridge4.ResultCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.cocos2dx.lib.Cocos2dxLib;

public final class StatusCallbackJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultCallback callback;

    public StatusCallbackJob(ResultCallback resultCallback, Continuation<? super StatusCallbackJob> continuation) {
        super(2, (Continuation) continuation);
        this.callback = resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StatusCallbackJob(this.callback, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StatusCallbackJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, and in that case the callback is
        // not called.
        ResultKt.throwOnFailure(obj);
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onFailure(-8, Cocos2dxLib.getStatusMsg(-8));
        }
        return Unit.INSTANCE;
    }
}
