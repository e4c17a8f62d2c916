/*
 * Coroutine body that hides GiftAnimDialog.contentLayout and dismisses the dialog when success is
 * false, all in one step without suspending. create copies the captured dialog and flag into a new
 * instance for the given completion, and invoke starts that instance.
 */
package app.gift3;

import android.widget.LinearLayout;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.ui.util.ViewUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 隐藏布局，未成功时关闭对话框
 */
public final class DismissLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GiftAnimDialog dialog;
    public final boolean success;

    public DismissLayoutCoroutine(GiftAnimDialog dialog, boolean success, Continuation<? super DismissLayoutCoroutine> completion) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, (Continuation) completion);
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; only the captured fields carry state into the new
        // instance.
        return (Continuation<Unit>) (Continuation) new DismissLayoutCoroutine(dialog, success, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DismissLayoutCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(result);
        LinearLayout viewLayout = dialog.contentLayout;
        ViewUtils.hide(viewLayout);
        // The layout is hidden in both cases: success false hides it and then dismisses the
        // dialog, while true only hides it and leaves the dialog open.
        if (!success) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
