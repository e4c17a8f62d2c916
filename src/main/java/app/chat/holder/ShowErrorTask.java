/*
 * Coroutine body, run on the main dispatcher after a failed invite accept, that dismisses the
 * holder's dialog and shows the throwable's message as a short toast. It completes without
 * suspending.
 */
package app.chat.holder;

import android.app.Dialog;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.ToastUtils;
import app.text.AppHelper;

public final class ShowErrorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TeamCardViewHolder dialogState;
    /**
     * Failure from acceptInvite; when started by AnchorChangeAvatarNotifyType it is never a
     * CancellationException.
     */
    public final Throwable throwable;

    public ShowErrorTask(TeamCardViewHolder alarmNotifyResponse, Throwable th, Continuation<? super ShowErrorTask> continuation) {
        super(2, (Continuation) continuation);
        this.dialogState = alarmNotifyResponse;
        this.throwable = th;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Fresh copy with the same holder and throwable for each invoke.
        return (Continuation<Unit>) (Continuation) new ShowErrorTask(this.dialogState, this.throwable, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowErrorTask) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Reading the Lazy may create the dialog first; a null value is skipped rather than
        // dismissed.
        Dialog value = (Dialog) this.dialogState.getDialogLazy().getValue();
        if (value != null) {
            value.dismiss();
        }
        Lazy lazyInstance = ToastUtils.lazyInstance;
        String message = this.throwable.getMessage();
        // A null message falls back to the removeMarkers result instead of passing null to the
        // toast.
        ToastUtils.showShortToast(message == null ? AppHelper.removeMarkers("") : message);
        return Unit.INSTANCE;
    }
}
