/*
 * Shows a given message as a short toast when run as a coroutine block. It has one step and never
 * suspends; GuestLoginTask runs it with withContext on the main dispatcher.
 */
package app.login4;

import kotlinx.coroutines.CoroutineScope;
import app.audio2.ToastUtils;
import app.coroutines.Coroutines;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToastErrorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $msg;

    public ToastErrorTask(String msg, Continuation<? super ToastErrorTask> continuation) {
        super(2, (Continuation) continuation);
        this.$msg = msg;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ToastErrorTask(this.$msg, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ToastErrorTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in at start is rethrown before the toast, so no toast is shown in that
        // case.
        ResultKt.throwOnFailure(obj);
        ToastUtils.toastShort(this.$msg);
        return Unit.INSTANCE;
    }
}
