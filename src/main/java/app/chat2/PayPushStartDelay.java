/*
 * Coroutine body that waits an initial delay read from cloud config and logs when the wait starts
 * and ends, with no other effect. The delay is saved in a field before suspending so the finishing
 * log, which runs after resumption, can print it.
 */
package app.chat2;

import app.coroutine.DurationDelay;
import app.coroutine.DurationText;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.CoroutineScope;

import app.chat.holder.CustomViewHolderFactory;
import app.text.AppHelper;
import logging.Logger;
import kotlin.time.Duration;
import kotlinx.coroutines.DelayKt;

public final class PayPushStartDelay extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Delay as a packed Duration long, restored at label 1 after resuming.
     */
    public long J$0;
    /**
     * 0 before the delay, 1 after it; any other value throws.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance with arity 2 through the two-argument constructor; nothing is
        // captured, so no state carries over.
        return (Continuation<Unit>) (Continuation) new PayPushStartDelay(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PayPushStartDelay) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        long delay;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resuming after the delay restores the saved duration for the finish log.
            delay = this.J$0;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // Initial delay from cloud config, 120 seconds by default
            delay = kotlin.time.DurationKt.toDuration(CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_pu)sh_*use+r_p,ay_-dia.log"))
                    .getInt(AppHelper.removeMarkers("sta(rt_)del*ay_+dur,ati-on_.sec/ond0s"), 120), DurationUnit.SECONDS);
            // Example: a config value of 30 gives a 30-second Duration, which is logged here and
            // then waited on.
            Logger.INSTANCE.d(AppHelper.removeMarkers("Pus(hPa)yCo*ntr+oll,er"),
                    AppHelper.removeMarkers("ini(t s)tar*t d+ela,y ") + DurationText.format(delay));
            this.J$0 = delay;
            this.label = 1;
            // If the delay suspends, COROUTINE_SUSPENDED is returned and the coroutine later
            // resumes at label 1.
            if (DurationDelay.delay(delay, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Logger.INSTANCE.d(AppHelper.removeMarkers("Pus(hPa)yCo*ntr+oll,er"),
                AppHelper.removeMarkers("ini(t s)tar*t d+ela,y f-ini.sh ") + DurationText.format(delay));
        return Unit.INSTANCE;
    }

    // Unusable constructor; always throws
    public PayPushStartDelay() {
        super(0);
        throw null;
    }

    /**
     * Used by create with arity 2, matching Function2.
     */
    public PayPushStartDelay(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
