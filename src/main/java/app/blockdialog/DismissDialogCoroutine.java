/*
 * Coroutine body that waits and then dismisses a level dialog if it is still showing. It is a
 * hand-built Kotlin suspend lambda: create makes a fresh copy bound to a continuation, and invoke
 * starts that copy. invokeSuspend is a two-state machine keyed by label: state 0 starts the delay
 * and state 1 resumes after it.
 */
package app.blockdialog;

import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.user.UserManager;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the delay, 1 after it. Any other value falls to the default branch
     * and throws.
     */
    public int label;
    public final LtrDialog dialog;

    public DismissDialogCoroutine(LtrDialog dialog, Continuation<? super DismissDialogCoroutine> completion) {
        super(2, (Continuation) completion);
        this.dialog = dialog;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets its own instance, so label always starts at 0.
        return (Continuation<Unit>) (Continuation) new DismissDialogCoroutine(this.dialog, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DismissDialogCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        long delayMs;
        switch (this.label) {
            case 0:
                // throwOnFailure rethrows if the coroutine was started or resumed with a failure
                // result.
                ResultKt.throwOnFailure(result);
                // Anchors wait 5000 ms and other users 2000 ms.
                delayMs = UserManager.isAnchor() ? 5000L : 2000L;
                // label is set to 1 before delay is called. If delay suspends, its later resume
                // re-enters this method at case 1 instead of starting another delay.
                this.label = 1;
                if (DelayKt.delay(delayMs, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        LtrDialog dialog = this.dialog;
        // The user may have closed the dialog during the wait; in that case dismiss is skipped.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        return Unit.INSTANCE;
    }
}
