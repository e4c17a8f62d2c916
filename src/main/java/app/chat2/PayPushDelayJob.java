/*
 * Coroutine body that decides whether to show a recharge popup after a delay. It reads a cached
 * test group flag. If the flag is true, it waits for the controller's shared preload job and then
 * waits the configured number of seconds. It then checks that the coroutine is still active and
 * that the popup may be triggered, and shows the dialog on the main dispatcher through
 * PayPushDialogShower. The scope, the delay and the resume label are kept in fields so each of the
 * four suspension points resumes at the right step.
 */
package app.chat2;

import app.coroutine.DurationDelay;
import app.coroutine.DurationText;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;

import app.session2.AbTestFlags;
import app.session2.AbTestHolder;
import logging.LogHelper;
import app.text.AppHelper;
import logging.Logger;
import kotlin.time.Duration;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

public final class PayPushDelayJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Coroutine scope passed to create; it is read back after each resumption and used for the
     * active check after the delay.
     */
    private Object scope;
    /**
     * Delay as a packed Kotlin Duration long, saved before the delay suspends so the end log can
     * print it.
     */
    public long J$0;
    /**
     * 0 at start, 1 after the flag lookup, 2 after the join, 3 after the delay, 4 after the dialog
     * step; any other value throws.
     */
    public int label;
    public final TouchPopupController this$0;
    public final EventScene $scene;
    public final String $targetId;

    public PayPushDelayJob(TouchPopupController touchPopupController, EventScene eventScene, String str, Continuation<? super PayPushDelayJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = touchPopupController;
        this.$scene = eventScene;
        this.$targetId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        EventScene eventScene = this.$scene;
        String targetId = this.$targetId;
        PayPushDelayJob payPushDelayJob = new PayPushDelayJob(this.this$0, eventScene, targetId, (Continuation) continuation);
        // The scope is stored so the step after the delay can check that it is still active.
        payPushDelayJob.scope = obj;
        return (Continuation<Unit>) (Continuation) payPushDelayJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PayPushDelayJob) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        long delay;
        CoroutineScope coroutineScope;
        // Resuming at 3 breaks out of delayed to the post-delay checks, and resuming at 2 breaks
        // out of joined to compute the delay. Resuming at 1 falls through to the flag value, and
        // label 4 returns at once.
        delayed: {
            joined: {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i != 4) {
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                ResultKt.throwOnFailure(obj);
                                return Unit.INSTANCE;
                            }
                            delay = this.J$0;
                            coroutineScope = (CoroutineScope) this.scope;
                            ResultKt.throwOnFailure(obj);
                            break delayed;
                        }
                        coroutineScope = (CoroutineScope) this.scope;
                        ResultKt.throwOnFailure(obj);
                        break joined;
                    }
                    coroutineScope = (CoroutineScope) this.scope;
                    ResultKt.throwOnFailure(obj);
                } else {
                    ResultKt.throwOnFailure(obj);
                    coroutineScope = (CoroutineScope) this.scope;
                    this.scope = coroutineScope;
                    this.label = 1;
                    obj = ((AbTestHolder) AbTestFlags.INSTANCE.getRechargeExtraPopupFlag().getValue()).loadCachedGroup(this);
                    if (obj == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                // The flag result is unboxed; false ends the job after logging, before any wait.
                boolean booleanValue = (Boolean) obj;
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Pus(hPa)yCo*ntr+oll,er");
                LogHelper.appendAndLog("tri(gge)rWa*iti+ngP,ay ", new StringBuilder(), booleanValue, logger, tag);
                if (!booleanValue) {
                    return Unit.INSTANCE;
                }
                logger.d(AppHelper.removeMarkers("Pus(hPa)yCo*ntr+oll,er"), AppHelper.removeMarkers("wai(tin)g d*ela+y j,ob -joi.n"));
                // The preload job is joined before the delay length is read, so the delay starts
                // only after that job has ended; join does not rethrow that job's failure.
                Job job = (Job) TouchPopupController.Companion.getConfigPreloadJob();
                this.scope = coroutineScope;
                this.label = 2;
                if (job.join(this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            // Seconds from the companion become a Duration; for example 5 gives a five-second
            // delay, which starts just below.
            delay = kotlin.time.DurationKt.toDuration(((Number) TouchPopupController.Companion.getShowDelaySeconds()).intValue(), DurationUnit.SECONDS);
            Logger.INSTANCE.d(AppHelper.removeMarkers("Pus(hPa)yCo*ntr+oll,er"),
                    AppHelper.removeMarkers("tri(gge)rWa*iti+ngP,ay -sta.rt /del0ay ") + DurationText.format(delay));
            this.scope = coroutineScope;
            this.J$0 = delay;
            this.label = 3;
            if (DurationDelay.delay(delay, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Logger logger = Logger.INSTANCE;
        logger.d(AppHelper.removeMarkers("Pus(hPa)yCo*ntr+oll,er"),
                AppHelper.removeMarkers("tri(gge)rWa*iti+ngP,ay -del.ay ") + DurationText.format(delay) + AppHelper.removeMarkers(" en(d ")
                + CoroutineScopeKt.isActive(coroutineScope));
        // Throws CancellationException if the scope was cancelled during the delay, so no trigger
        // check or dialog follows a cancelled wait.
        kotlinx.coroutines.JobKt.ensureActive(coroutineScope.getCoroutineContext());
        TouchPopupController touchPopupController = this.this$0;
        // canTrigger(true) is a static check on the controller; a false result ends the job after
        // logging.
        boolean canShow = TouchPopupController.canTrigger(true);
        String tag = AppHelper.removeMarkers("Pus(hPa)yCo*ntr+oll,er");
        LogHelper.appendAndLog("che(ck )can* sh+ow ", new StringBuilder(), canShow, logger, tag);
        if (canShow) {
            MainCoroutineDispatcher main = Dispatchers.getMain();
            PayPushDialogShower payPushDialogShower = new PayPushDialogShower(touchPopupController, this.$scene, this.$targetId, null);
            // The scope field is cleared before the last suspension because nothing after the
            // dialog step reads it.
            this.scope = null;
            this.label = 4;
            // Dialog work runs on the main dispatcher; resumption lands at label 4, which just
            // returns.
            if (BuildersKt.withContext(main, payPushDialogShower, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
