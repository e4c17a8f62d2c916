/*
 * startTask checks the user, call and room state, FunctionEntrance and foreground status, then
 * launches PromptWaitLoop on the main dispatcher and keeps it in guideJob. The loop waits 2
 * seconds, then polls every 2 seconds. While isEligible holds, it waits until more than
 * RemoteConfig2.liveTaskTimeMillis has passed since lastCheckTime, then requests the gift bag
 * detail on the current activity and stops. Losing eligibility at a poll stops the loop with no
 * request, and each exit of the loop goes through cancelTask, which cancels and clears guideJob so
 * a later startTask can launch again.
 */
package app.upload3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.audio2.ActivityTracker;
import app.lazy.MediaUtils;
import app.live.api.LiveApi;
import app.logging.ServiceFactory;
import app.ui.util.DialogUtils;
import app.viewmodel2.FlowViewModel;
import app.audio2.Logger;
import app.audio2.FunctionEntrance;
import app.call3.CallStateTracker;
import app.config8.RemoteConfig2;
import app.device2.RoomStateUtil;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.live.PunishBanLiveInfo;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LifecycleKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Starts a background check loop for eligible anchors that requests the gift bag detail
 * once the configured task time has passed while the user stays eligible.
 */
public final class FloatGuide {

    /**
     * The loop launched by startTask; startTask returns early while this job is active and clears
     * any inactive one before replacing it.
     */
    public static Job guideJob;
    /**
     * Start of the current waiting period in epoch milliseconds, set when the loop is launched and
     * again when the wait has elapsed.
     */
    public static long lastCheckTime;

    /**
     * Decides on which activity the gift bag request may be made; null lets every activity
     * through. The main screen sets it.
     */
    public static Function1<? super Activity, Boolean> activityFilter;

    /** Receives the live-ban check result; the main screen starts or cancels the task from it. */
    public static Function1<? super PunishBanLiveInfo, Unit> punishInfoListener;

    public static void setOnActivityFilter(Function1<? super Activity, Boolean> filter) {
        activityFilter = filter;
    }

    public static void setOnPunishInfq(Function1<? super PunishBanLiveInfo, Unit> listener) {
        punishInfoListener = listener;
    }

    /**
     * True only when no call state is active, no audio room is current, the user is logged in and
     * no video room is current; the loop calls it on every poll.
     */
    public static boolean isEligible() {
        CallStateTracker roomManager = CallStateTracker.INSTANCE;
        if (!CallStateTracker.InstanceHolder.INSTANCE.getInstance().isAnyStateActive()
                && !RoomStateUtil.isAudioRoom()) {
            UserManager.instance.getClass();
            if (UserManager.isLoggedIn() && !RoomStateUtil.isVideoRoom()) {
                return true;
            }
        }
        return false;
    }

    public static void startTask() {
        UserManager.instance.getClass();
        // May be null; a null user passes both the anchor check and the live-show check below, so
        // only isEligible and the other gates decide for it.
        UserProperties userProperties = UserManager.currentUser();

        Logger logger = Logger.INSTANCE;
        String debugTag = AppHelper.removeMarkers("xhs(-lo)g");
        String startMsg = new StringBuilder().append(AppHelper.removeMarkers("pre(Sta)rtT*ask+ le,vel-="))
                .append(userProperties != null ? Integer.valueOf(userProperties.getLevel()) : null)
                .append(AppHelper.removeMarkers(" co(ndi)tio*n=")).append(isEligible()).append(' ').toString();
        logger.d(debugTag, startMsg);

        // Admits a null user or an anchor who is also eligible, and FunctionEntrance must match
        // one of the listed entries.
        if ((userProperties == null || userProperties.isAnchor()) && isEligible()
                && FunctionEntrance.matchesAny(7, 6, 0, 8, 44, 40)) {
            // For this entry the current user must be named: an unnamed user ends startTask here,
            // while a null user does not.
            if (FunctionEntrance.matchesKind(0)) {
                UserInfo userInfo = UserManager.currentUser();
                if (userInfo != null && !userInfo.isNamed()) {
                    return;
                }
            }

            ActivityTracker.instance.getClass();
            // Runs only while the app is in the foreground, and never for a live-show anchor.
            if (ActivityTracker.isAppForeground && (userProperties == null || !userProperties.isLiveShowAnchor())) {
                String jobLog = AppHelper.removeMarkers("xhs(-lo)g");
                StringBuilder jobMsg = new StringBuilder().append(AppHelper.removeMarkers("job( ac)tiv*e "));
                Job loggedJob = guideJob;
                logger.d(jobLog, jobMsg.append(loggedJob != null ? Boolean.valueOf(loggedJob.isActive()) : null).toString());

                Job runningJob = guideJob;
                if (runningJob != null && runningJob.isActive()) {
                    return;
                }

                // The timer restarts before launch, so the first request needs the full configured
                // time from now; with liveTaskTimeMillis at 60000, the request comes on the first
                // 2-second poll after more than 60000 ms have passed.
                lastCheckTime = System.currentTimeMillis();
                // Clears any finished job left in guideJob; an active one has already returned
                // above.
                cancelTask();

                logger.d(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("sta(rtT)ask"));

                // The scope is built on the main dispatcher and tied to no lifecycle, so the loop
                // runs on the main thread and stops only through cancelTask or its own exit.
                guideJob = BuildersKt.launch(
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new PromptWaitLoop(2, null));
            }
        }
    }

    /**
     * Body of the wait loop; label 1 is reused for every 2-second delay, so each resume re-enters
     * the while loop from the top.
     */
    private static final class PromptWaitLoop extends SuspendLambda implements Function2<Object, Object, Object> {
        public int label;

        PromptWaitLoop(int arity, Continuation continuation) {
            super(arity, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new PromptWaitLoop(2, continuation);
        }

        @Override
        public final Object invoke(Object coroutineScopeParam, Object continuationParam) {
            return ((PromptWaitLoop) (Object) create((CoroutineScope) coroutineScopeParam, (Continuation) continuationParam)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result)  {
            Object coroutinesCOROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    this.label = 1;
                    // An initial 2000 ms pause before the first check.
                    if (DelayKt.delay(2000L, this) == coroutinesCOROUTINE_SUSPENDED) {
                        return coroutinesCOROUTINE_SUSPENDED;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            while (true) {
                // The wait goes on while the user is eligible and the elapsed time is at most the
                // configured task time; an elapsed time above it falls to the request branch.
                if (!FloatGuide.isEligible() || System.currentTimeMillis() - FloatGuide.lastCheckTime <= RemoteConfig2.liveTaskTimeMillis) {
                    if (FloatGuide.isEligible()) {
                        this.label = 1;
                        result = DelayKt.delay(2000L, this);
                        if (result == coroutinesCOROUTINE_SUSPENDED) {
                            return coroutinesCOROUTINE_SUSPENDED;
                        }
                    } else {
                        // Ineligible at a poll: the loop cancels and clears guideJob, which is its
                        // own job, and ends without a request.
                        FloatGuide.cancelTask();
                        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("not( co)ndi*tio+n"));
                        break;
                    }
                } else {
                    // Restarting the timer here keeps lastCheckTime current even though the loop
                    // ends below.
                    FloatGuide.lastCheckTime = System.currentTimeMillis();

                    // Request the gift bag detail, bound to the current activity's lifecycle
                    ActivityTracker.instance.getClass();
                    Activity currentActivity = ActivityTracker.INSTANCE.getCurrentActivity();
                    // The request is made only on a FragmentActivity that is not finishing or
                    // destroyed and that the filter accepts; otherwise this round makes no
                    // request, but the loop still ends.
                    if (currentActivity != null && !ActivityUtils.isFinishingOrDestroyed(currentActivity)
                            && currentActivity instanceof FragmentActivity
                            && (FloatGuide.activityFilter == null || FloatGuide.activityFilter.invoke(currentActivity))) {
                        FlowViewModel requestTask = MediaUtils.createBufferedFlow(
                                ServiceFactory.create(LiveApi.class, true, true)
                                        .getLiveGiftBagDetail(1));
                        ResultHandler resultHandler = ResultHandler.INSTANCE;
                        requestTask.dataLiveData.observe(null, resultHandler);
                        // Collection runs in the activity's lifecycle coroutine scope, so it ends
                        // when that lifecycle is destroyed; ResultHandler receives the data.
                        requestTask.collectOn(LifecycleKt.getCoroutineScope(((LifecycleOwner) currentActivity).getLifecycle()),
                                CoroutineStart.DEFAULT);
                        DialogUtils.resetState(requestTask);
                    }

                    // After one request attempt the loop always ends and guideJob is cleared, so
                    // the next round needs a new startTask call.
                    FloatGuide.cancelTask();
                    Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("sho(wDi)alo*g"));
                    break;
                }
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Does nothing when guideJob is null; otherwise it cancels the job, clears the field and logs.
     */
    public static void cancelTask() {
        Job job = guideJob;
        if (job != null) {
            job.cancel(null);
            guideJob = null;
            Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("can(cel"));
        }
    }
}
