/*
 * Suspending block that waits 300 ms and then finishes the given CallBackActivity, written as a
 * resumable state machine. label records where to continue, invokeSuspend runs one step, and
 * create plus invoke start a fresh copy for each launch.
 */
package app.call4;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.call.activity.CallBackActivity;
import app.text.AppHelper;

public final class FinishAfterDelay extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallBackActivity activity;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // label is set to 1 before delay so that when the delay resumes this object,
                // invokeSuspend enters case 1 and goes on to finish. If delay returns without
                // suspending, the break goes straight there instead.
                this.label = 1;
                if (DelayKt.delay(300L, this) != coroutineSingletons) {
                    break;
                } else {
                    return coroutineSingletons;
                }
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            // Any other label means the block was resumed outside this order, so it throws.
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        this.activity.finish();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return (Continuation) new FinishAfterDelay(activity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FinishAfterDelay) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public FinishAfterDelay(CallBackActivity callBackActivity, Continuation continuation2) {
        // The arity 2 matches Function2, which takes the scope and the continuation.
        super(2, continuation2);
        this.activity = callBackActivity;
    }
}
