/*
 * Coroutine that posts a tagged event with code 4132 and value true, waits 10 ms, then finishes
 * the host panel's activity. stage records progress: at 0 it posts the event and suspends in
 * delay, and at 1 it resumes and goes straight to finish. As a result the event is posted once,
 * even though invokeSuspend runs twice when delay suspends.
 */
package app.liveroom.ui;

import android.app.Activity;

import app.text.AppHelper;
import app.eventbus.EventBus;
import app.model3.TaggedValue;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class RoomCloseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stage;
    /**
     * Supplies the activity to finish; its host field is read after the delay, not when the job
     * starts.
     */
    public final RechargeRewardPanel host;

    public RoomCloseJob(RechargeRewardPanel hostBonus, Continuation<? super RoomCloseJob> continuation) {
        super(2, (Continuation) continuation);
        this.host = hostBonus;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomCloseJob(this.host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RoomCloseJob) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        if (i != 0) {
            // Any stage other than 0 or 1 means the job was resumed in a state it never sets.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            EventBus.post(new TaggedValue(4132, Boolean.TRUE));
            // Set before the delay so the resumed call skips posting the event again.
            this.stage = 1;
            // Short pause so the posted event is handled before the activity closes.
            if (DelayKt.delay(10L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Activity activity = this.host.host;
        if (activity == null) {
            activity = null;
        }
        activity.finish();
        return Unit.INSTANCE;
    }
}
