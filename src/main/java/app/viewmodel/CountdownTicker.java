/*
 * Countdown loop for GemBoxViewModel2. After each one-second delay it decrements countdownLeft,
 * then updates progress and the formatted time text. At zero it also sets the finished and status
 * values. The loop runs as many times as countdownLeft held at the start, and durationSeconds is
 * the divisor for progress. The fields index, total, interval and ticker save the loop state
 * across each delay, and label 1 is the only resume point.
 */
package app.viewmodel;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.live.model.BoxRoundInfo;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import androidx.lifecycle.MutableLiveData;

public final class CountdownTicker extends SuspendLambda implements Function2<Object, Object, Object> {

    public int index;
    public GemBoxViewModel2 ticker;
    public int label;
    public int total;
    public int interval;

    public final GemBoxViewModel2 countdownModel;
    public final int durationSeconds;

    public CountdownTicker(GemBoxViewModel2 countdownModel, int durationSeconds, Continuation<? super CountdownTicker> continuation) {
        super(2, (Continuation) continuation);
        this.countdownModel = countdownModel;
        this.durationSeconds = durationSeconds;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new CountdownTicker(countdownModel, durationSeconds, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((CountdownTicker) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        int index;
        int interval;
        int total;
        GemBoxViewModel2 model;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            interval = this.interval;
            total = this.total;
            model = ticker;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            model = countdownModel;
            total = model.getCountdownLeft();
            interval = durationSeconds;
            index = 0;
            // If countdownLeft is 0 or negative at the start, nothing is updated and the coroutine
            // ends at once.
            if (index >= total) {
                return Unit.INSTANCE;
            }
            // State is saved before the first delay, so the first decrement happens only after one
            // second.
            ticker = model;
            this.total = total;
            this.interval = interval;
            this.index = index;
            this.label = 1;
            if (DelayKt.delay(1000L, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        do {
            model.setCountdownLeft(model.getCountdownLeft() - 1);
            // Progress is the elapsed share of interval, capped at 99 until the zero branch sets
            // 100. Example: interval 60 with 45 left gives 100 - 4500/60 = 25. An interval of 0
            // would throw on the division.
            int iMin = Math.min(99, 100 - model.getCountdownLeft() * 100 / interval);
            MutableLiveData progress = model.getProgress();
            progress.setValue(Boxing.boxInt(iMin));
            int left = model.getCountdownLeft();
            String formattedTime;
            if (left <= 0) {
                formattedTime = StringDecoder.decode("0s");
            } else {
                // Example: 75 left gives 75000 ms, which is 1 minute and 15 seconds, shown as
                // "1m15s". 40 left shows "40s".
                int millis = left * 1000;
                int minutes = millis / 60000;
                int seconds = millis % 60000 / 1000;
                if (minutes > 0) {
                    formattedTime = minutes + "m" + seconds + "s";
                } else {
                    formattedTime = seconds + "s";
                }
            }
            BoxRoundInfo roundInfo = model.getGemBoxState().getValue();
            // When the round info reports the round as complete, the time text is placed into a
            // formatted string resource instead of being shown alone.
            if (roundInfo != null && roundInfo.isRoundComplete()) {
                formattedTime = ResourceUtils.getFormattedString(com.alnera.video.vibe.R.string.fgj, formattedTime);
            }
            model.getScope().setValue(formattedTime);
            int remaining = model.getCountdownLeft();
            // At zero, finished becomes true, status becomes 2, and progress is forced to 100,
            // overwriting the capped value set above.
            if (remaining == 0) {
                model.getFinished().setValue(Boxing.boxBoolean(true));
                model.getStatusLive().setValue(Boxing.boxInt(2));
                progress.setValue(Boxing.boxInt(100));
            } else if (remaining >= 3 && remaining % 5 == 0) {
                Logger.INSTANCE.debug(StringDecoder.decode("Gem(Box)Vie*wMo+del"), "hea(rtb)eat*Upd+ate,Rew-ard.Cou/ntD0own1 co2unt3Dow4nTi5me=" + remaining);
                model.startCountdown();
            }
            // index counts completed ticks, so the loop body runs exactly total times.
            if (++index >= total) {
                return Unit.INSTANCE;
            }
            ticker = model;
            this.total = total;
            this.interval = interval;
            this.index = index;
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != coroutine_suspended);
        // Reached only when the delay suspended. The resume comes back with label 1 and re-enters
        // the loop body.
        return coroutine_suspended;
    }
}
