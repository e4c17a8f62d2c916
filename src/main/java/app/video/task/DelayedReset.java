/*
 * Waits 800 milliseconds, then clears the activity's liveEnded flag, unpauses its chat controller,
 * and calls setPipViewActive(false) on the controller's config state if one exists. invokeSuspend
 * is a two-state machine: state 0 starts the delay and may suspend, state 1 resumes after it, and
 * the reset runs once on whichever path reaches it.
 */
package app.video.task;

import kotlinx.coroutines.DelayKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.call.control.LiveCallChatActivity;
import app.chat2.FloatLiveController;
import app.text.AppHelper;
import app.upload3.FloatVideoHolder;

public final class DelayedReset extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the delay, and 1 after resuming from it.
     */
    public int label;
    public final LiveCallChatActivity host;

    public DelayedReset(LiveCallChatActivity host, Continuation<? super DelayedReset> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayedReset(host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedReset) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
        case 0:
            ResultKt.throwOnFailure(result);
            this.label = 1;
            // If the coroutine is cancelled during the delay, it resumes with a failure. Case 1
            // then rethrows it, so none of the flags below are reset.
            if (DelayKt.delay(800L, this) == suspended) {
                return suspended;
            }
            break;
        case 1:
            ResultKt.throwOnFailure(result);
            break;
        default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        LiveCallChatActivity host = this.host;
        host.liveEnded = false;
        FloatVideoHolder holder = host.getChatController();
        holder.paused = false;
        // configState may be null, in which case only the two flags are reset.
        FloatLiveController configState = holder.configState;
        if (configState != null) {
            configState.setPipViewActive(false);
        }

        return Unit.INSTANCE;
    }
}
