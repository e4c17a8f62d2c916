/*
 * Asks the live service to start a live room with the caller's stream, title, orientation, quality
 * and bitrate settings, plus two locally read flags, and publishes the outcome to the owning
 * LiveViewModel. A coroutine state machine with labels 0 to 2 suspends on the startLive request
 * and, for some rooms, on a main-thread follow-up. The start time is kept in J$0 so the duration
 * can still be measured after a resume. On success it posts switchValue and liveInfo and fills
 * LiveRoomReporter's shared room fields; a failed response posts errorInfo, and an exception posts
 * failCode 10. Each of these three outcomes resets the view model's starting flag to false.
 */
package app.live.room3;

import app.logging.ServiceFactory;

import app.audio2.AppLogger;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import app.live.message.LiveRoomInfo2;
import app.live.message.CommonResponse;

import androidx.lifecycle.MutableLiveData;

import app.storage.KvStore;

import app.video3.VideoEncoderConfigs;

import app.core2.CoreApplication;

import app.live.api.LiveApi;

import app.net4.BaseResponse;

import app.text.AppHelper;

import app.chatroom3.LiveRoomReporter;

import app.live.core.LiveCountTracker;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.live.liveroom.data.SwitchConfig;

import app.log.LogFormatter;

public final class StartLiveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $bitrate;
    public final String $liveId;
    public final int $liveType;
    public final String $ownerId;
    public final String $pushUrl;
    public final int $quality;
    public final int $screenOrientation;
    public final int $sourceType;
    public final String $streamKey;
    public final String $targetUid;
    public final String $title;
    /**
     * Holds the start timestamp across the suspension, because locals are lost when invokeSuspend
     * returns COROUTINE_SUSPENDED.
     */
    public long J$0;
    public int label;
    public final LiveViewModel this$0;

    /**
     * The parameters are positional and easy to misorder: the ints go to sourceType, then
     * liveType, screenOrientation, quality and bitrate, in that order.
     */
    public StartLiveTask(String str, String str2, int i, String str3, String str4, String str5, String str6, int i2, int i3, int i4, int i5, LiveViewModel liveViewModel, Continuation<? super StartLiveTask> completion) {
        super(2, (Continuation) completion);
        this.$liveId = str;
        this.$targetUid = str2;
        this.$sourceType = i;
        this.$ownerId = str3;
        this.$title = str4;
        this.$streamKey = str5;
        this.$pushUrl = str6;
        this.$liveType = i2;
        this.$screenOrientation = i3;
        this.$quality = i4;
        this.$bitrate = i5;
        this.this$0 = liveViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Every captured field is passed on unchanged, so a relaunch sends the same request.
        return (Continuation<Unit>) (Continuation) new StartLiveTask(this.$liveId, this.$targetUid, this.$sourceType, this.$ownerId, this.$title, this.$streamKey, this.$pushUrl, this.$liveType, this.$screenOrientation, this.$quality, this.$bitrate, this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object $completion) {
        return ((StartLiveTask) (Object) create((CoroutineScope) p1, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // label 0: first run, 1: resumed with the startLive result, 2: resumed after the main-thread follow-up
        if (label != 0 && label != 1 && label != 2) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        if (label == 0) {
            ResultKt.throwOnFailure($result);
        }
        try {
            long startTime;
            Object startLive;
            if (label == 0) {
                // The start time is taken before the key-value and encoder lookups, so the
                // reported duration covers them as well as the request.
                startTime = System.currentTimeMillis();
                Context context = CoreApplication.appInstance;
                String packageName = context.getPackageName();
                // The flag is sent as 1 for true and 2 for false; when the key is absent the
                // default is true, so 1 is sent.
                int callAbilityStatus = KvStore.getBoolean(AppHelper.removeMarkers("key(_ca)ll_*abi+lit,y"), Boolean.TRUE) ? 1 : 2;
                // Uses the same encoding: 1 when smoothing is enabled, 2 otherwise.
                int smoothStatus = VideoEncoderConfigs.isSmoothEnabled() ? 1 : 2;
                LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                String str8 = this.$liveId;
                String str9 = this.$targetUid;
                int i8 = this.$sourceType;
                String str10 = this.$ownerId;
                String str11 = this.$title;
                String str12 = this.$streamKey;
                String str13 = this.$pushUrl;
                int i9 = this.$liveType;
                int i10 = this.$screenOrientation;
                int i11 = this.$quality;
                int i12 = this.$bitrate;
                // The start time and label are saved before the call, so a resumed invocation
                // takes the label 1 branch and restores startTime from J$0.
                this.J$0 = startTime;
                this.label = 1;
                // The local flags are interleaved with the captured values: callAbilityStatus sits
                // between ownerId and title, and smoothStatus between liveType and
                // screenOrientation.
                startLive = api.startLive(str8, str9, packageName, i8, str10, callAbilityStatus, str11, str12, str13, i9, smoothStatus, i10, i11, i12, this);
                if (startLive == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else if (label == 1) {
                startTime = this.J$0;
                ResultKt.throwOnFailure($result);
                startLive = $result;
            } else {
                ResultKt.throwOnFailure($result);
                // Label 2 means the main-thread follow-up has already run after a success, so
                // nothing is left but to complete.
                return Unit.INSTANCE;
            }
            BaseResponse response = (BaseResponse) startLive;
            AppLogger appLogger = AppLogger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el");
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("sta(rtL)ive* ta+rge,tUi-d=")).append(this.$targetUid).append(AppHelper.removeMarkers(",re(sul)t="));
            appLogger.debug(tag, sb.append(response).toString());
            if (response.isSuccess()) {
                // starting is cleared as soon as a successful response is in hand, before any
                // LiveData is posted.
                this.this$0.starting = false;
                LiveRoomInfo2 live = (LiveRoomInfo2) response.getData();
                SwitchConfig switchConfig;
                // Posts the switch config's showGame value, or 0 when the data or its switch
                // config is null; this is posted even when no room info came back.
                this.this$0.switchValue.postValue(Integer.valueOf((live == null || (switchConfig = live.getSwitchConfig()) == null) ? 0 : switchConfig.getShowGame()));
                if (live != null) {
                    GameInfo gameInfo = live.getGameInfo();
                    String gameId;
                    if (gameInfo == null || (gameId = gameInfo.getGameId()) == null) {
                        // A room with no game info, or no game id, gets the removeMarkers value
                        // rather than null.
                        gameId = AppHelper.removeMarkers("");
                    }
                    LiveRoomReporter.gameId = gameId;
                    LiveRoomReporter.roomType = String.valueOf(live.getRoomType());
                    LiveRoomReporter.modeType = live.getModeType();
                    String string2 = live.getRoomId();
                    if (string2 == null) {
                        string2 = AppHelper.removeMarkers("");
                    }
                    LiveRoomReporter.roomId = string2;
                    String liveId = live.getLiveId();
                    if (liveId == null) {
                        liveId = AppHelper.removeMarkers("");
                    }
                    LiveRoomReporter.liveId = liveId;
                    LiveRoomReporter.role = AppHelper.removeMarkers("own(er");
                    // liveInfo is posted only for non-null data, so a success with a null body
                    // updates switchValue but leaves liveInfo unchanged.
                    this.this$0.liveInfo.postValue(live);
                }
                // Elapsed milliseconds since the first pass; for example, a start at 1000 and a
                // success at 1350 gives 350 for both the log and the report.
                long duration = System.currentTimeMillis() - startTime;
                AppLogger.info(AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el"), AppHelper.removeMarkers("sta(rtL)ive* su+cce,ss -dur.ati/on=") + duration);
                LiveRoomReporter.INSTANCE.startLivePreview(AppHelper.removeMarkers("api(_st)art*_li+ve"), AppHelper.removeMarkers("suc(ces)s"), String.valueOf(duration));
                // True when live is null or its room type is neither zero nor one; those rooms
                // stop count reporting on the main thread and return, while types zero and one
                // fall through and start reporting.
                if ((live == null || !live.isRoomTypeZero()) && (live == null || !live.isRoomTypeOne())) {
                    CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
                    StartLiveFollowUp followUp = new StartLiveFollowUp(2, null);
                    // The label is set to 2 before switching context, so a suspended switch
                    // resumes into the label 2 branch and completes.
                    this.label = 2;
                    if (BuildersKt.withContext(mainDispatcher, followUp, this) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    return Unit.INSTANCE;
                }
                // Reached only with non-null room info of type zero or one, so live cannot be null
                // here.
                LiveCountTracker.startReporting(live.getRoomType());
            } else {
                this.this$0.starting = false;
                appLogger.error(AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el"), AppHelper.removeMarkers("sta(rtL)ive* re+sul,t=") + response);
                // A failed response passes the server's status and message to errorInfo; failCode
                // is not posted in this case.
                this.this$0.errorInfo.postValue(new CommonResponse(response.getStatus(), response.getMsg()));
                // startTime is valid on both passes: it is assigned on the first and restored from
                // J$0 on a resume.
                long duration2 = System.currentTimeMillis() - startTime;
                AppLogger.info(AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el"), AppHelper.removeMarkers("sta(rtL)ive* fa+ile,d d-ura.tio/n=") + duration2);
                LiveRoomReporter.INSTANCE.startLivePreview(AppHelper.removeMarkers("api(_st)art*_li+ve"), AppHelper.removeMarkers("fai(led"), AppHelper.removeMarkers("sta(tus)=") + response.getStatus() + AppHelper.removeMarkers(",du(rat)ion*=") + duration2);
            }
        } catch (Exception e) {
            // starting is reset here too, so it does not stay true after an exception, including a
            // null response that throws at isSuccess.
            this.this$0.starting = false;
            AppLogger appLogger = AppLogger.INSTANCE;
            String tag5 = AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el");
            LogFormatter.logError("sta(rtL)ive* er+ror,=", new StringBuilder(), e, appLogger, tag5);
            LiveRoomReporter.INSTANCE.startLivePreview(AppHelper.removeMarkers("api(_st)art*_li+ve"), AppHelper.removeMarkers("exc(ept)ion"), AppHelper.removeMarkers("err(or=") + e);
            // 10 marks a start that ended in an exception.
            this.this$0.failCode.postValue(Integer.valueOf(10));
        }
        return Unit.INSTANCE;
    }
}
