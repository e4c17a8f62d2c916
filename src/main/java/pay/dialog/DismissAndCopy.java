/*
 * Coroutine body that dismisses the host's loading dialog and then shows message as a long toast.
 * It has no suspension point, so it completes in a single invokeSuspend call.
 */
package pay.dialog;

import app.audio2.ToastUtils;
import app.text.StringDecoder;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DismissAndCopy extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BasePayDialogFragment host;

    public final String message;

    public DismissAndCopy(BasePayDialogFragment host, String message, Continuation<? super DismissAndCopy> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DismissAndCopy(host, message, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissAndCopy) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start value is rethrown here, before any UI work is done.
        ResultKt.throwOnFailure(obj);
        // The dialog is dismissed whether or not a message follows.
        host.getLoadingDialog().dismiss();
        String str = message;
        // A null or empty message skips the toast, so only the dialog dismissal happens.
        if (str != null && str.length() != 0) {
            ToastUtils.showLongToast(str);
        }
        return Unit.INSTANCE;
    }
}
