/*
 * Suspend block that calls LoginHelper.signer on the host activity with false, optionally after a
 * two-second wait. invokeSuspend keeps its progress in label. State 0 either waits with
 * DelayKt.delay when delayEnabled is set or falls straight through to the call, and state 1 is the
 * resume after that wait.
 */
package app.vipcard;

import app.text.AppHelper;
import androidx.activity.ComponentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class NavigateAfterLoginAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final ComponentActivity callback;
    /**
     * When false, no delay runs and label stays 0 for the whole run.
     */
    public final boolean delayEnabled;
    public final LoginHelper manager;

    public NavigateAfterLoginAction(boolean z, LoginHelper loginHelper, ComponentActivity hostActivity, Continuation<? super NavigateAfterLoginAction> continuation) {
        super(2, (Continuation) continuation);
        this.delayEnabled = z;
        this.manager = loginHelper;
        this.callback = hostActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Continuation<?> continuation1 = continuation;
        return (Continuation<Unit>) (Continuation) new NavigateAfterLoginAction(this.delayEnabled, this.manager, this.callback, (Continuation) continuation1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NavigateAfterLoginAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            if (this.delayEnabled) {
                this.label = 1;
                // 2000L is in milliseconds, so signer runs about 2 s after start; if delay
                // suspends, the method returns and later resumes in state 1.
                if (DelayKt.delay(2000L, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
        }
        // Reached from both paths: directly when delayEnabled is false, or once the delay has
        // finished.
        LoginHelper.signer(this.callback, false);
        return Unit.INSTANCE;
    }
}
