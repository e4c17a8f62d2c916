/*
 * Counts a RoomSuperWinCountdownView down one second at a time. The number of ticks is read once
 * from totalSeconds. After each one-second delay, totalSeconds is decremented on the view and the
 * new value is passed to updateCountdown. Locals are saved into fields and state is set to 1
 * before each delay so a resume can continue the loop.
 */
package app.live.ui2;

import com.alnera.video.vibe.live.view.RoomSuperWinCountdownView;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class SuperWinCountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public RoomSuperWinCountdownView countdownView;
    /**
     * 0 for the first run and 1 for a resume after a delay; other values throw.
     */
    public int state;
    public int total;
    /**
     * Ticks already done; the loop stops when this reaches total.
     */
    public int index;
    public final RoomSuperWinCountdownView view;

    public SuperWinCountdownCoroutine(RoomSuperWinCountdownView roomSuperWinCountdownView, Continuation<? super SuperWinCountdownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.view = roomSuperWinCountdownView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        SuperWinCountdownCoroutine superWinCountdownCoroutine = new SuperWinCountdownCoroutine(this.view, (Continuation<? super SuperWinCountdownCoroutine>) completion);
        return (Continuation<Unit>) (Continuation) superWinCountdownCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SuperWinCountdownCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        int totalDupe;
        int indexDupe;
        RoomSuperWinCountdownView viewDupe;

        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(obj);
                viewDupe = this.view;
                totalDupe = viewDupe.totalSeconds;
                // A totalSeconds of zero or less skips the loop, so nothing is updated.
                indexDupe = 0;
                break;
            case 1:
                indexDupe = this.index;
                totalDupe = this.total;
                viewDupe = this.countdownView;
                ResultKt.throwOnFailure(obj);

                // Resumed after a one-second delay: count down once.
                viewDupe.updateCountdown(--viewDupe.totalSeconds);

                indexDupe++;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        while (indexDupe < totalDupe) {
            this.countdownView = viewDupe;
            this.total = totalDupe;
            this.index = indexDupe;
            this.state = 1;
            // If delay completes without suspending, the tick is done inline below instead of
            // through case 1.
            if (DelayKt.delay(1000L, this) == coroutineSuspended) {
                return coroutineSuspended;
            }

            // Example: totalSeconds 3 gives updates of 2, 1 and 0 over three seconds, leaving the
            // view's field at 0 if nothing else changes it.
            viewDupe.updateCountdown(--viewDupe.totalSeconds);
            indexDupe++;
        }

        return Unit.INSTANCE;
    }
}
