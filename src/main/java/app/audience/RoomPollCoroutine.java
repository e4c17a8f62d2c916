/*
 * Coroutine that runs ChatFragment.playEntranceAnimation on a timer. After an initial 5-second
 * delay it plays once, then waits ten minutes before each further play, and keeps going until it
 * is cancelled. step records where to resume. invokeSuspend falls through chained if-blocks, so a
 * resumed call skips the stages already done, and the endless loop reuses steps 3 and 4.
 */
package app.audience;

import app.text.AppHelper;
import app.audio2.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

public final class RoomPollCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int step;
    public final ChatFragment owner;

    public RoomPollCoroutine(ChatFragment owner, Continuation<? super RoomPollCoroutine> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RoomPollCoroutine(this.owner, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int resumeAt = this.step;
        // The only resume points are 0 to 4; any other value throws.
        if (resumeAt < 0 || resumeAt > 4) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        ResultKt.throwOnFailure($result);

        // Waits five seconds before the first run, then repeats every ten minutes.
        if (resumeAt == 0) {
            this.step = 1;
            if (DelayKt.delay(5000L, this) == suspended) {
                return suspended;
            }
        }
        // Each stage sets step to the next point before it suspends, and resuming at point n runs
        // every block whose bound is at least n. Example: resuming at 2 skips the first delay and
        // the first animation and starts with the ten-minute wait.
        if (resumeAt <= 1) {
            this.step = 2;
            if (ChatFragment.playEntranceAnimation(this.owner, this) == suspended) {
                return suspended;
            }
        }
        if (resumeAt <= 2) {
            this.step = 3;
            if (DelayKt.delay(600000L, this) == suspended) {
                return suspended;
            }
        }
        if (resumeAt <= 3) {
            this.step = 4;
            if (ChatFragment.playEntranceAnimation(this.owner, this) == suspended) {
                return suspended;
            }
        }

        // A resumption at 3 plays the animation in the block above and then enters the loop. A
        // resumption at 4 goes straight into the loop, which logs and then repeats the
        // wait-and-play pair.
        while (true) {
            Logger.INSTANCE.debug(this.owner.getTAG(), AppHelper.removeMarkers("sho(wVi)ew"));
            this.step = 3;
            if (DelayKt.delay(600000L, this) == suspended) {
                return suspended;
            }

            this.step = 4;
            if (ChatFragment.playEntranceAnimation(this.owner, this) == suspended) {
                return suspended;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RoomPollCoroutine) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
