package app.login4;

import app.async.CoroutineScope;
import app.audio2.ToastUtils;
import app.coroutines.Coroutines;
import app.coroutines.Coroutines2;
import app.coroutines.Functions;
import app.kotlin.Kotlin;

/**
 * Shows one short toast with the given message. GuestLoginTask runs it on the main dispatcher
 * through withContext. It has no resume points, because its only state is the message.
 */
public final class ToastErrorTask extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public final String $msg;

    public ToastErrorTask(String msg, Coroutines.Continuation2<? super ToastErrorTask> continuation) {
        super(2, continuation);
        this.$msg = msg;
    }

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new ToastErrorTask(this.$msg, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ToastErrorTask) (Object) create((CoroutineScope) scope, (Coroutines.Continuation2) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Kotlin.ResultKt.throwOnFailure(obj);
        ToastUtils.toastShort(this.$msg);
        return Kotlin.Unit.INSTANCE;
    }
}
