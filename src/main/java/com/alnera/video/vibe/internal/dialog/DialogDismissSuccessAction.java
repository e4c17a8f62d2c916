package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

import com.alnera.video.vibe.R;

import Kotlin.Unit;
import Ui.ResourceUtils;
import Ui.ToastUtils;

/**
 * Main-dispatcher step after a successful invite. It closes the inner content dialog if one
 * exists, shows a toast, then dismisses the fragment itself.
 */
public final class DialogDismissSuccessAction extends Coroutines2.SuspendLambda implements Functions.Function2 {

    public final BottomSheetComposeFragment dialog;

    public DialogDismissSuccessAction(BottomSheetComposeFragment bottomSheetComposeFragment, Coroutines.Continuation2<? super DialogDismissSuccessAction> continuation) {
        this.dialog = bottomSheetComposeFragment;
        super(2, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Coroutines.Continuation2<Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2) new DialogDismissSuccessAction(this.dialog, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DialogDismissSuccessAction) (Object) create(obj, (Coroutines.Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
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
        ToastUtils.showShortToast(ResourceUtils.getString(R.string.v2b));
        // dismissAllowingStateLoss does not throw once the fragment's state has been saved, so the
        // dismiss still happens late in the lifecycle.
        this.dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
