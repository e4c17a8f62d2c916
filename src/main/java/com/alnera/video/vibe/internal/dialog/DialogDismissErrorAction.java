/*
 * Runs on the main dispatcher after a failed invite in DialogDismissCoroutine. It dismisses the
 * fragment's content dialog when one exists and shows the error message as a short toast. Unlike
 * the success path, it leaves the bottom-sheet fragment itself open.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.app.Dialog;

import kotlin.Unit;
import app.audio2.ToastUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DialogDismissErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BottomSheetComposeFragment dialog;
    public final Throwable error;

    public DialogDismissErrorAction(BottomSheetComposeFragment bottomSheetComposeFragment, Throwable error, Continuation<? super DialogDismissErrorAction> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = bottomSheetComposeFragment;
        this.error = error;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new DialogDismissErrorAction(this.dialog, this.error, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DialogDismissErrorAction) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getContentDialog can return null, in which case only the toast is shown.
        Dialog contentDialog = this.dialog.getContentDialog();
        if (contentDialog != null) {
            contentDialog.dismiss();
        }
        kotlin.Lazy lazyInstance = ToastUtils.lazyInstance;
        // String.valueOf turns a null message into the text "null" rather than failing, so a toast
        // is shown for every error.
        ToastUtils.showShortToast(String.valueOf(this.error.getMessage()));
        return Unit.INSTANCE;
    }
}
