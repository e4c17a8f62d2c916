/*
 * Drives the wish-gift progress bar of a WishGiftPanel. Each tick adds 50 to the panel's
 * elapsedMillis, turns it into a percentage of the gift's interval, hands it to ProgressUpdateJob
 * on the main dispatcher and then waits 50 ms. When a percentage reaches 100 it resets
 * elapsedMillis, sets progressFinished and cancels the panel's progressJob.
 */
package app.liveroom.ui;

import com.alnera.video.vibe.lib_commons.model.WishGiftModel;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.text.AppHelper;

public final class ProgressAnimJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Panel and percentage are saved across the main-thread update, so the check after resuming
     * sees the value just sent.
     */
    public WishGiftPanel state;
    public float progress;
    public final WishGiftPanel roomState;

    public ProgressAnimJob(WishGiftPanel holder, Continuation<? super ProgressAnimJob> continuation) {
        super(2, (Continuation) continuation);
        this.roomState = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        WishGiftPanel panel;
        ticking: {
            if (label != 0) {
                // Label 1 means the job is back from the main-thread update: it stops at 100 or
                // waits for the next tick.
                if (label == 1) {
                    float progress = this.progress;
                    panel = this.state;
                    ResultKt.throwOnFailure(result);
                    if (progress >= 100.0F) {
                        break ticking;
                    }
                    this.state = null;
                    this.label = 2;
                    if (DelayKt.delay(50L, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                } else {
                    // Label 2 means the job is back from the 50 ms wait, so it falls through into
                    // the next tick.
                    if (label != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    ResultKt.throwOnFailure(result);
                }
            } else {
                ResultKt.throwOnFailure(result);
            }
            // advance every 50 ms and push the percentage to the progress view on the main dispatcher
            while (true) {
                panel = this.roomState;
                // elapsedMillis lives on the panel, so it keeps counting across runs until the
                // finish step resets it.
                panel.elapsedMillis += (float) 50L;
                WishGiftModel wishGiftModel = panel.wishGift;
                // Without a wish gift the loop still counts time and waits, but it pushes no
                // progress and cannot finish.
                if (wishGiftModel != null) {
                    long intervalMillis = wishGiftModel.getIntervalSecond() * 1000;
                    // Example: an interval of 10 seconds gives 10000 ms, so each tick adds 0.5 and
                    // 100 is reached after 200 ticks, about 10 s. An interval of 0 divides by zero
                    // in float arithmetic, which gives infinity and ends the loop at once.
                    float percent = panel.elapsedMillis * 100 / intervalMillis;
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    ProgressUpdateJob updateJob = new ProgressUpdateJob(panel, percent, null);
                    this.state = panel;
                    this.progress = percent;
                    this.label = 1;
                    if (BuildersKt.withContext(mainDispatcher, updateJob, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    // This is checked again here for the case where withContext returned without
                    // suspending.
                    if (percent >= 100.0F) {
                        break;
                    }
                }
                this.state = null;
                this.label = 2;
                if (DelayKt.delay(50L, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        // Resetting elapsedMillis lets a later run start from zero.
        panel.elapsedMillis = 0.0F;
        panel.progressFinished = true;
        Job progressJob = panel.progressJob;
        if (progressJob != null) {
            progressJob.cancel(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProgressAnimJob(this.roomState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressAnimJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
