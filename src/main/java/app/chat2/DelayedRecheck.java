/*
 * Coroutine that logs the start of a wait, suspends for the given milliseconds plus 5, then logs
 * the end and posts a CallbackEvent on the event bus. RebateSceneResolver launches it with the
 * time still missing before the app-stay threshold. It stores the job in
 * RebateRepository.recheckJob, so a newer launch cancels an older pending one.
 */
package app.chat2;

import app.text.StringDecoder;
import app.audio2.Logger;
import app.events3.CallbackEvent;
import app.eventbus.EventBus;
import app.logformat.LogFormatter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class DelayedRecheck extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point. It is 0 before the delay and 1 after it.
     */
    public int label;
    /**
     * Wait length in milliseconds. The start log shows it in whole seconds, so 90500 logs as 90s.
     */
    public final long value$delayMillis;

    public DelayedRecheck(long j, Continuation<? super DelayedRecheck> continuation) {
        super(2, (Continuation) continuation);
        this.value$delayMillis = j;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayedRecheck(this.value$delayMillis, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedRecheck) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            Logger.INSTANCE.debug(StringDecoder.removeMarkers("Dou(ble)Tim*eLo+cal,Sto-rag.e"), LogFormatter.appendLongWithSuffix(new StringBuilder().append(StringDecoder.removeMarkers("sta(rt )del*ay ")), this.value$delayMillis / 1000, 's'));
            this.label = 1;
            // Waits 5 ms past the requested delay. If the job is cancelled during the delay, the
            // delay throws and the end log and event below are skipped.
            if (DelayKt.delay(this.value$delayMillis + 5, this) == result) {
                return result;
            }
        } else if (i != 1) {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        Logger.INSTANCE.debug(StringDecoder.removeMarkers("Dou(ble)Tim*eLo+cal,Sto-rag.e"), StringDecoder.removeMarkers("del(ay )end*! i+f s,tay- in. im/age0 wa1ll 2che3ck 4aga5in"));
        // The event is posted only after a delay that ran to completion.
        EventBus.post(new CallbackEvent());
        return unit;
    }
}
