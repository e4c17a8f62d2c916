/*
 * Runs on the main dispatcher after a successful invite in DialogDismissCoroutine. It dismisses
 * the content dialog if present, shows the R.string.v2b toast and then dismisses the bottom-sheet
 * fragment itself. These steps run in that order with no suspension point between them.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.app.Dialog;

import com.alnera.video.vibe.R;

import kotlin.Unit;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DialogDismissSuccessAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BottomSheetComposeFragment dialog;

    public DialogDismissSuccessAction(BottomSheetComposeFragment bottomSheetComposeFragment, Continuation<? super DialogDismissSuccessAction> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = bottomSheetComposeFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new DialogDismissSuccessAction(this.dialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DialogDismissSuccessAction) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null content dialog is skipped; the toast and the fragment dismissal still happen.
        Dialog contentDialog = this.dialog.getContentDialog();
        if (contentDialog != null) {
            contentDialog.dismiss();
        }
        kotlin.Lazy lazyInstance = ToastUtils.lazyInstance;
        ToastUtils.showShortToast(ResourceUtils.getString(R.string.v2b));
        // dismissAllowingStateLoss lets the fragment close even after its host has saved state,
        // where a plain dismiss would throw.
        this.dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
