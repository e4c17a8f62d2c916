/*
 * Dismisses a given dialog in whatever context it is run; SignInRewardCoroutine runs it on the
 * main dispatcher after a failure. It has no suspension point, so invokeSuspend completes in one
 * pass and keeps no label state.
 */
package app.home;

import android.app.Dialog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine to dismiss the dialog
public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Dialog dialog;

    public DismissDialogCoroutine(Dialog dialog, Continuation<? super DismissDialogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialog;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DismissDialogCoroutine(dialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        // invoke builds a fresh instance through create and starts it from the beginning.
        return ((DismissDialogCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);
        Dialog dialog = this.dialog;
        Unit unit;
        // A null dialog yields null instead of Unit; the shown caller discards the result of
        // withContext either way.
        if (dialog != null) {
            dialog.dismiss();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
