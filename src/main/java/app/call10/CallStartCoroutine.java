/*
 * Coroutine body that opens the screen for one incoming ServerCallCmd. Video commands, while
 * isFakeVideoCallOpen is true, go straight to VideoCallActivity's launcher with the command's
 * file, duration and display rate. All other commands first load the calling user by uid, which
 * may suspend. They then post the calling events on EventBus and start CallWaitActivity with the
 * call details as intent extras. create copies the constructor arguments into a fresh instance, so
 * every run sees the same command and call data.
 */
package app.call10;

import app.call2.CallingEvent;

import app.audio2.Logger;

import app.call.activity.VideoCallActivity;
import app.call.activity.CallWaitActivity;

import android.content.Intent;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.ServerCallCmd;

import app.text.AppHelper;
import app.call.CallLauncherKt;
import app.call3.CallStateTracker;
import app.config8.RemoteSettings;
import app.eventbus.EventBus;
import app.model3.TaggedValue;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CallStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * I$0, L$0 and L$1 keep the caller flag, the launcher companion and the application across the
     * loadCallUser suspension, because locals are lost on resume.
     */
    public int I$0;
    public CallWaitActivity.Companion L$0;
    public DatingApplication L$1;
    /**
     * 0 before starting and 1 while waiting for loadCallUser; any other value is rejected.
     */
    public int label;
    public final ServerCallCmd cmd;
    public final String channelId;
    public final CallExtraInfo extraInfo;
    public final CustomNotificationObserver this$0;
    public final String uid;
    public final int rate;
    public final UserInfo userInfo;

    public CallStartCoroutine(ServerCallCmd cmd, CustomNotificationObserver this$0,
                       UserInfo userInfo, CallExtraInfo extraInfo, String uid,
                       String channelId, int rate, Continuation<? super CallStartCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.cmd = cmd;
        this.this$0 = this$0;
        this.userInfo = userInfo;
        this.extraInfo = extraInfo;
        this.uid = uid;
        this.channelId = channelId;
        this.rate = rate;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CallStartCoroutine(this.cmd, this.this$0,
                this.userInfo, this.extraInfo, this.uid, this.channelId, this.rate, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((CallStartCoroutine) (Object) this.create((CoroutineScope) p0, (Continuation) p1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        boolean isCaller = true;
        ServerCallCmd cmd = this.cmd;
        int callerFlag;
        DatingApplication app;
        CallWaitActivity.Companion callWaitLauncher;
        Object loaded;

        // Resuming at label 1 restores the saved values and takes the loaded user from result,
        // instead of calling loadCallUser again.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            callerFlag = this.I$0;
            app = this.L$1;
            callWaitLauncher = this.L$0;
            ResultKt.throwOnFailure(result);
            loaded = result;
        } else {
            ResultKt.throwOnFailure(result);
            // This path returns right after launching; it never posts CallingEvent or starts the
            // wait screen.
            if (cmd.isVideoCall() && CustomNotificationObserver.isFakeVideoCallOpen(this.this$0)) {
                boolean inCall = VideoCallActivity.isInCall;
                DatingApplication application = DatingApplication.instance;
                String cmdChannelId = cmd.getChannelId();
                String userUid = this.userInfo.getUid();
                String videoFilePath = cmd.getVideoFilePath();
                int videoDuration = cmd.getVideoDuration();
                String event = cmd.getEvent();
                String eventName = event == null ? AppHelper.removeMarkers("") : event;
                String extra = AppHelper.removeMarkers("");
                String displayRate = cmd.getDisplayRate();
                // The display rate string is parsed with Integer.parseInt, so a non-numeric value
                // throws NumberFormatException; a null rate falls back to 1800.
                VideoCallActivity.CallLauncher.startCall(
                        application,
                        cmdChannelId,
                        userUid,
                        videoFilePath,
                        videoDuration,
                        eventName, extra,
                        this.extraInfo,
                        displayRate != null ? Integer.parseInt(displayRate) : 1800, true, false);
                return Unit.INSTANCE;
            }
            callWaitLauncher = CallWaitActivity.Companion;
            app = DatingApplication.instance;
            this.L$0 = callWaitLauncher;
            this.L$1 = app;
            // The flag 1 is stored and also passed to loadCallUser. Both paths set callerFlag to
            // 1, so isCaller stays true below.
            this.I$0 = 1;
            this.label = 1;
            // Load the calling user before opening the waiting screen
            loaded = CallLauncherKt.loadCallUser(1, this.uid, this);
            if (loaded == coroutineSuspended) {
                return coroutineSuspended;
            }
            callerFlag = 1;
        }
        if (callerFlag == 0) {
            isCaller = false;
        }
        CallUser callUser = (CallUser) loaded;
        String hoverVideoUrl = cmd.getHoverVideo();

        EventBus eventBus = EventBus.instance;
        // Both events are posted before the wait screen is started.
        EventBus.post(new CallingEvent(callUser, this.extraInfo, isCaller));
        EventBus.post(new TaggedValue(4182, null));

        Intent intent2 = new Intent();
        // 805306368 is 0x30000000, which is FLAG_ACTIVITY_NEW_TASK combined with
        // FLAG_ACTIVITY_SINGLE_TOP. A new task is needed because the activity is started from the
        // application, not from an activity.
        intent2.addFlags(805306368);
        intent2.setClass(app, CallWaitActivity.class);
        // The extras carry isCaller, the uid of the loaded CallUser (not the uid field), the
        // channel id, the extra info, the command's hover video, the rate and a fixed false.
        intent2.putExtra(AppHelper.removeMarkers("KEY(_IS)_IN*COM+ING"), isCaller);
        intent2.putExtra(AppHelper.removeMarkers("KEY(_TA)RGE*T_U+ID"), callUser.getUid());
        intent2.putExtra(AppHelper.removeMarkers("KEY(_CH)ANN*EL_+ID"), this.channelId);
        intent2.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*EXT+RA_,INF-O"), this.extraInfo);
        intent2.putExtra(AppHelper.removeMarkers("KEY(_HO)VER*_VI+DEO"), hoverVideoUrl);
        intent2.putExtra(AppHelper.removeMarkers("KEY(_RA)TE"), this.rate);
        intent2.putExtra(AppHelper.removeMarkers("KEY(_IS)_EN*OUG+H"), false);
        app.startActivity(intent2);

        Logger logger = Logger.INSTANCE;
        Logger.info(AppHelper.removeMarkers("Cal(lSe)rve*rAc+tiv,ity"),
                AppHelper.removeMarkers("sta(rt )ser*ver+ ca,ll"));
        CallStateTracker instance = CallStateTracker.INSTANCE;
        CallStateTracker tracker = CallStateTracker.Companion.getInstance();
        RemoteSettings.Companion configCompanion = RemoteSettings.Companion;
        return Unit.INSTANCE;
    }
}
