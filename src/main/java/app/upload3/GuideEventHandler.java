/*
 * Runs once per GuideEvent. It logs the event's seconds and type, suspends for that many seconds,
 * and then checks that both the last resumed activity and the top activity are MainActivity. Only
 * then does it call LiveGuideTaskUtil.executeGuide with the event and this coroutine's own scope.
 * If the check fails, the event is dropped with only a debug log.
 */
package app.upload3;

import android.app.Activity;

import app.audio2.ActivityTracker;
import app.log3.Logger;
import app.logging.DebugLog;
import app.main.MainActivity;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.GuideEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Handles a {@link GuideEvent}.
 *
 * <p>This suspend lambda waits for the event's delay and then executes the guide
 * if both the current and the top activity are a {@link MainActivity}.
 */
public final class GuideEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope passed to create, saved here across the delay so executeGuide gets the
     * scope this coroutine runs in.
     */
    private Object L$0;
    /**
     * 0 before the delay and 1 after it; any other value makes invokeSuspend throw
     * IllegalStateException.
     */
    public int label;
    public final GuideEvent event;

    public GuideEventHandler(GuideEvent guideEvent, Continuation<? super GuideEventHandler> continuation) {
        super(2, (Continuation) continuation);
        this.event = guideEvent;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        GuideEventHandler guide = new GuideEventHandler(this.event, (Continuation) continuation);
        // The scope argument is kept here because the body needs it after resuming.
        guide.L$0 = obj;
        return (Continuation<Unit>) (Continuation) guide;
    }

    @Override
    public final Object invoke(Object coroutineScopeParam, Object continuationParam) {
        return ((GuideEventHandler) (Object) create((CoroutineScope) coroutineScopeParam, (Continuation) continuationParam)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutinesCOROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineScope coroutineScope;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                coroutineScope = (CoroutineScope) this.L$0;
                Logger logger = Logger.LoggerFactory.getLogger();
                String tagGuideTask = AppHelper.removeMarkers("xhs(-Li)veG*uid+eTa,skU-til");
                StringBuilder sb = new StringBuilder(AppHelper.removeMarkers("exe(cut)e s*eco+nd="));
                sb.append(this.event.getAcSEC());
                sb.append(AppHelper.removeMarkers(" ty(pe="));
                sb.append(this.event.getType());
                String message = sb.toString();
                logger.d(tagGuideTask, message);
                // Converts seconds to milliseconds, so a value of 5 waits 5000 ms; a value of 0 or
                // below makes delay return at once.
                long delayMillis = this.event.getAcSEC() * 1000L;
                // The scope is written back before suspending, so case 1 can restore it.
                this.L$0 = coroutineScope;
                this.label = 1;
                if (DelayKt.delay(delayMillis, this) == coroutinesCOROUTINE_SUSPENDED) {
                    return coroutinesCOROUTINE_SUSPENDED;
                }
                break;
            case 1:
                // On resume the scope comes from the saved field, because the resume argument
                // carries only the delay result.
                coroutineScope = (CoroutineScope) this.L$0;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        ActivityTracker.instance.getClass();
        Activity lastResumedActivity = ActivityTracker.instance.getCurrentActivity();
        // Both the current activity and the top activity must be MainActivity instances. A null
        // from either fails the check.
        Activity topActivity = ActivityTracker.findTopActivity(true);
        // The check runs after the delay, not when the event arrived, so the screen showing when
        // the wait ends decides.
        boolean inRootActivity = (lastResumedActivity instanceof MainActivity) && (topActivity instanceof MainActivity);
        Logger logger2 = Logger.LoggerFactory.getLogger();
        String tagGuideTask = AppHelper.removeMarkers("xhs(-Li)veG*uid+eTa,skU-til");
        DebugLog.logConcat("exe(cut)eJo*b i+sIn,Mai-nAc.tiv/ity0 ", inRootActivity, logger2, tagGuideTask);
        if (inRootActivity) {
            LiveGuideTaskUtil guideTaskUtil = LiveGuideTaskUtil.instance;
            // The guide receives the same scope this handler runs in, taken from L$0.
            LiveGuideTaskUtil.executeGuide(this.event, coroutineScope);
        }
        Object obj = Unit.INSTANCE;
        return obj;
    }

}
