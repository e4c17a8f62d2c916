/*
 * Suspend lambda that waits and then finishes a LauncherIconActivity. create builds a fresh
 * instance bound to the same screen, and invoke runs it with Unit. invokeSuspend is a two-state
 * machine: it can return COROUTINE_SUSPENDED during the delay and is called again when the delay
 * resumes it.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LauncherIconActivity;

import app.text.AppHelper;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

/** Waits 300 ms, then finishes the screen. */
public final class FinishAfterDelayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the delay, 1 after it. Any other value throws IllegalStateException.
     */
    public int state;
    public final LauncherIconActivity screen;

    public FinishAfterDelayCoroutine(LauncherIconActivity launcherIconActivity, Continuation<? super FinishAfterDelayCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.screen = launcherIconActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FinishAfterDelayCoroutine(this.screen, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FinishAfterDelayCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // state is set before calling delay, so if delay suspends, the resumed call takes the
            // i == 1 branch and goes on to finish.
            this.state = 1;
            // If delay returns without suspending, control falls straight through to finish within
            // this same call.
            if (DelayKt.delay(300L, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else if (i == 1) {
            // throwOnFailure rethrows a failure delivered as the resume result, such as
            // cancellation during the delay, so finish is skipped.
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        this.screen.finish();
        return Unit.INSTANCE;
    }
}
