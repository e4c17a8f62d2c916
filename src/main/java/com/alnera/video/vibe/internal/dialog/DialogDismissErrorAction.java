package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

import Kotlin.Unit;
import Ui.ToastUtils;

/**
 * Main-dispatcher step after a failed invite. It closes the inner content dialog if one is present
 * and shows the error message as a toast. The fragment itself stays open.
 */
public final class DialogDismissErrorAction extends Coroutines2.SuspendLambda implements Functions.Function2 {

    public final BottomSheetComposeFragment dialog;
    public final Throwable error;

    public DialogDismissErrorAction(BottomSheetComposeFragment bottomSheetComposeFragment, Throwable error, Coroutines.Continuation2<? super DialogDismissErrorAction> continuation) {
        this.dialog = bottomSheetComposeFragment;
        this.error = error;
        super(2, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Coroutines.Continuation2<Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2) new DialogDismissErrorAction(this.dialog, this.error, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DialogDismissErrorAction) (Object) create(obj, (Coroutines.Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicPolyfills.Companion suspended = IntrinsicPolyfills.Companion.COROUTINE_SUSPENDED;
        Kotlin.ResultKt.throwOnFailure(obj);
        Dialog contentDialog = this.dialog.getContentDialog();
        if (contentDialog != null) {
            contentDialog.dismiss();
        }
        Kotlin.Lazy lazyInstance = ToastUtils.lazyInstance;
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtils.showShortToast(String.valueOf(this.error.getMessage()));
        return Unit.INSTANCE;
    }
}
