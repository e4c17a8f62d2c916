/*
 * Counts a MelraRaCountdownView down once per second. It reads the view's countdown time once as
 * the number of ticks. After each one-second delay it takes one off the view's time, shows it
 * formatted, and on reaching zero lets an admin owner report it. Before each delay it saves its
 * locals into fields and sets state to 1; a resume restores them and re-enters the tick loop.
 */
package app.live.ui2;

import android.widget.TextView;

import com.alnera.video.vibe.live.view.MelraRaCountdownView;

import app.text.AppHelper;
import app.util2.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class MelraRaCountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copies of the loop locals kept across each suspension: the view, the tick count fixed at
     * start, and the ticks done so far.
     */
    public MelraRaCountdownView countdownView;
    /**
     * 0 on the first run and 1 when resumed after a delay; any other value throws below.
     */
    public int state;
    public int total;
    public int elapsed;
    public final MelraRaCountdownView view;

    public MelraRaCountdownCoroutine(MelraRaCountdownView melraRaCountdownView, Continuation<? super MelraRaCountdownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.view = melraRaCountdownView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MelraRaCountdownCoroutine(this.view, (Continuation<? super MelraRaCountdownCoroutine>) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MelraRaCountdownCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        int i = this.state;
        int totalCountdown;
        int currentElapsed;
        MelraRaCountdownView viewDupe;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                viewDupe = this.view;
                totalCountdown = viewDupe.getCountDownTime();
                currentElapsed = 0;
                // A countdown time of zero or less ends the coroutine without any delay or text
                // update.
                if (currentElapsed >= totalCountdown) {
                    return Unit.INSTANCE;
                }
                this.countdownView = viewDupe;
                this.total = totalCountdown;
                this.elapsed = currentElapsed;
                this.state = 1;
                // delay(1000L) suspends for one second. If it returns without suspending, the
                // break leads straight into the tick loop.
                if (DelayKt.delay(1000L, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                currentElapsed = this.elapsed;
                totalCountdown = this.total;
                viewDupe = this.countdownView;
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // One tick after every one-second delay.
        do {
            // Each tick subtracts one from the view's current time, not from total, so the tick
            // count stays fixed even if the view's time changes meanwhile.
            viewDupe.setCountDownTime(viewDupe.getCountDownTime() - 1);
            TextView countdownTextView = viewDupe.countdownText;

            TextView textView = countdownTextView == null ? null : countdownTextView;
            textView.setText(AppUtils.formatTime(viewDupe.getCountDownTime()));

            // Example: a start time of 3 shows 2, 1 and 0 over three seconds, and the report is
            // made at 0 only if isAdminOwner is true.
            if (viewDupe.getCountDownTime() == 0 && viewDupe.isAdminOwner()) {
                viewDupe.reportShown();
            }
            if (++currentElapsed >= totalCountdown) {
                return Unit.INSTANCE;
            }
            this.countdownView = viewDupe;
            this.total = totalCountdown;
            this.elapsed = currentElapsed;
            this.state = 1;
        } while (DelayKt.delay(1000L, this) != coroutineSuspended);
        return coroutineSuspended;
    }
}
