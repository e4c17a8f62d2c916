/*
 * Coroutine body that shows GiftAnimDialog.contentLayout and logs the current thread name, all in
 * one step without suspending. create makes a new instance carrying the same dialog for a given
 * completion, and invoke runs that instance from the start with Unit.
 */
package app.gift3;

import android.widget.LinearLayout;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.audio2.Logger;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 展示布局
 */
public final class ShowLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GiftAnimDialog dialog;

    public ShowLayoutCoroutine(GiftAnimDialog dialog, Continuation<? super ShowLayoutCoroutine> completion) {
        // Arity 2 matches the scope and completion pair passed to invoke.
        super(2, (Continuation) completion);
        this.dialog = dialog;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // value is not used; the dialog field is the only state copied into the new instance.
        return (Continuation<Unit>) (Continuation) new ShowLayoutCoroutine(dialog, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowLayoutCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown before the layout changes.
        ResultKt.throwOnFailure(result);
        LinearLayout viewLayout = dialog.contentLayout;
        // Shown before logging, so the log line marks a layout that is already visible.
        ViewUtils.show(viewLayout);
        Logger.INSTANCE.debug(
                AppHelper.removeMarkers("Ent(erC)arP*rev+iew,Dia-log"),
                AppHelper.removeMarkers("Ani(mEf)fec*tVi+ew ,onS-tar.t T/hre0ad 11232 na3me=") +
                Thread.currentThread().getName());
        return Unit.INSTANCE;
    }
}
