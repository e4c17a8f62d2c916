/*
 * Coroutine body driving a PK countdown on a PkCountdownViewModel. It reads countdownSeconds once
 * as the tick count. Each second it decrements it, updates progressVisible and timerText, and sets
 * timerVisible when zero is reached. isEndTime picks the timer text resource and the final
 * timerVisible value; when it is false the run ends by logging a PK_GOING room-presence event with
 * isAuto. Locals are saved into fields before each delay so a resume through label 1 can restore
 * them.
 */
package app.viewmodel;

import logging.LogHelper;
import app.chatroom3.EventType;
import app.chatroom3.RoomLog;
import app.text.StringDecoder;
import logging.Logger;
import app.audio2.ResourceUtils;
import app.audio2.FlowTimer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class ScoreCountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public PkCountdownViewModel target;
    /**
     * Saved copy of isEndTime, restored on resume along with target, total and index.
     */
    public boolean endTime;
    public int label;
    public int total;
    public int index;
    public final PkCountdownViewModel viewModel;
    public final boolean isEndTime;
    public final boolean isAuto;

    public ScoreCountdownCoroutine(PkCountdownViewModel pkr, boolean z, boolean z2, Continuation<? super ScoreCountdownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        viewModel = pkr;
        isEndTime = z;
        isAuto = z2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PkCountdownViewModel pkr = viewModel;
        boolean z = isEndTime;
        boolean z2 = isAuto;
        return (Continuation<Unit>) (Continuation) new ScoreCountdownCoroutine(pkr, z, z2, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ScoreCountdownCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index;
        boolean endTime;
        int total;
        PkCountdownViewModel pkr;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = this.label;
        if (i2 != 0) {
            if (i2 != 1) {
                // Only labels 0 and 1 are valid.
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            endTime = this.endTime;
            total = this.total;
            pkr = this.target;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            pkr = viewModel;
            total = pkr.countdownSeconds;
            endTime = isEndTime;
            index = 0;
            // With countdownSeconds 0 or less nothing is updated, but the presence event is still
            // logged when isEndTime is false.
            if (index >= total) {
                if (!isEndTime) {
                    RoomLog.logRoomPresenceDefaults(isAuto, EventType.PK_GOING, 1, null, null, null, 56);
                }
                return Unit.INSTANCE;
            }
            this.target = pkr;
            this.total = total;
            this.endTime = endTime;
            this.index = index;
            this.label = 1;
            if (DelayKt.delay(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        do {
            pkr.countdownSeconds--;
            // The remaining seconds are turned into milliseconds for formatDuration; the same
            // string feeds the log and the timer text.
            String timeStr = FlowTimer.formatDuration(pkr.countdownSeconds * 1000L);
            Logger c1 = Logger.INSTANCE;
            c1.d(StringDecoder.removeMarkers("PkCountdownViewModel(oom)Sco*reP+rog,res-sVi.ewM/ode0l"), StringDecoder.removeMarkers("onT(ick) ti*meS+tr=") + timeStr + StringDecoder.removeMarkers(" is(End)Tim*e=") + endTime);
            // progressVisible receives the remaining seconds as an Integer.
            pkr.progressVisible.setValue(new Integer(pkr.countdownSeconds));
            pkr.timerText.setValue(endTime ? ResourceUtils.getFormattedString(com.alnera.video.vibe.R.string.fxm, timeStr) : ResourceUtils.getFormattedString(com.alnera.video.vibe.R.string.fxz, timeStr));
            if (pkr.countdownSeconds == 0) {
                String tag = StringDecoder.removeMarkers("PkCountdownViewModel(oom)Sco*reP+rog,res-sVi.ewM/ode0l");
                LogHelper.appendAndLog("onF(ini)sh *isE+ndT,ime-=", new StringBuilder(), endTime, c1, tag);
                // At zero, timerVisible becomes TRUE for an end-time countdown and FALSE
                // otherwise.
                pkr.timerVisible.setValue(Boolean.valueOf(endTime));
            }
            index++;
            // Example: countdownSeconds 2 with isEndTime false ticks at one and two seconds
            // showing 1 then 0, sets timerVisible FALSE, logs PK_GOING and returns.
            if (index >= total) {
                if (!isEndTime) {
                    RoomLog.logRoomPresenceDefaults(isAuto, EventType.PK_GOING, 1, null, null, null, 56);
                }
                return Unit.INSTANCE;
            }
            this.target = pkr;
            this.total = total;
            this.endTime = endTime;
            this.index = index;
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
