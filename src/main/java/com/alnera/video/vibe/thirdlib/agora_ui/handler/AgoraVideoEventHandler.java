/*
 * Turns video call events into log lines, optional callback invocations and analytics records.
 * Local and remote video state callbacks all go through reportLocalVideoState or
 * reportRemoteVideoState into updateVideoState, which writes uid, channel id and a per-code count
 * into the VideoStateReporter obtained from getCallStatsLazy. Most other callbacks log their
 * arguments under TAG, invoke one nullable callback field of the superclass when it is set, and
 * build an EventRecord holding getChannelId() and the call tag from getCallExtraInfo() before
 * handing it to FlagDefaults.dispatchWithDefaults. The reporter's fields are overwritten on each
 * state update, while its counts are passed to VideoStateReporter.increment.
 */
package com.alnera.video.vibe.thirdlib.agora_ui.handler;

import app.analytics2.EventRecord;
import androidx.appcompat.app.EW;
import app.call.annotations.Timeout;
import app.call.agora.AgoraCallEventHandler;
import app.offline.resource.ListFormatter.LogUtil;
import app.call4.CallTextHelper;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import app.format.LogFormatter;
import app.log3.FlagDefaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.live.ui3.BottomInsetListener;
import logging.Logger;
import app.text.AppHelper;
import app.user.UserManager;
import app.call.report.VideoStateReporter;

public final class AgoraVideoEventHandler extends AgoraCallEventHandler {

    /**
     * Log tag used by every Logger call in this class.
     */
    public static final String TAG = AppHelper.removeMarkers("Ago(raV)ide*oEv+ent,Han-dle.r");

    /**
     * Logs uid, code and msg at info, then passes only uid and code to updateVideoState; msg
     * reaches the log but never the reporter.
     */
    public final void reportLocalVideoState(int uid, int code, String msg) {
        Logger logger = Logger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        EW.up(" lo(cal) vi*deo+ st,ate- ui.d i/s :0 ", builder, uid, " , (cod)e i*s :+ ", code);
        String message = LogFormatter.appendAndBuild(" , (msg) is* : ", builder, msg);
        logger.info(TAG, message);
        updateVideoState(uid, code);
    }

    /**
     * Same flow as reportLocalVideoState with a different log prefix; updateVideoState picks the
     * self or other branch from uid alone, so a remote report with uid 0 still lands in the self
     * fields.
     */
    public final void reportRemoteVideoState(int uid, int code, String msg) {
        Logger logger = Logger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        EW.up(" re(mot)e v*ide+o s,tat-e u.id /is 0: ", builder, uid, " , (cod)e i*s :+ ", code);
        String message = LogFormatter.appendAndBuild(" , (msg) is* : ", builder, msg);
        logger.info(TAG, message);
        updateVideoState(uid, code);
    }

    /**
     * Splits on one flag computed once and reused for three branches, so the stored id, the target
     * field and the counter always agree for a single call.
     */
    public final void updateVideoState(int uid, int code) {
        String uidText = String.valueOf(uid);
        // uid 为 0 或当前用户时按本地处理
        boolean isSelf = uid == 0 || UserManager.isCurrentUser(uidText);
        // Swaps the raw uid text for UserManager.getUid(), so a uid of 0 is stored as that id
        // rather than as "0".
        if (isSelf) {
            uidText = UserManager.getUid();
        }
        // The lazily provided stats object is cast to VideoStateReporter; a value of any other
        // type would throw ClassCastException here, before any field is written.
        VideoStateReporter videoStateReporter = (VideoStateReporter)
                getCallStatsLazy().getValue();
        String reporter = AppHelper.removeMarkers("");
        // Self ids go to videoStateName and other ids to lastVideoState; the field not chosen
        // keeps whatever an earlier call left in it.
        if (isSelf) {
            videoStateReporter.videoStateName = uidText;
        } else {
            videoStateReporter.lastVideoState = uidText;
        }
        // Channel id and reportId are rewritten on every call, whichever branch the uid took.
        videoStateReporter.videoState = getChannelId();
        videoStateReporter.reportId = reporter;
        // Example: uid 0 with code 3 passes resolutionCounts and 3 to increment; uid 42 that is
        // not the current user with code 3 passes frameCounts and 3 instead.
        if (isSelf) {
            VideoStateReporter.increment(videoStateReporter.resolutionCounts, code);
        } else {
            VideoStateReporter.increment(videoStateReporter.frameCounts, code);
        }
    }

    /**
     * Each local stream callback from here through onLocalVideoStreamOk forwards its arguments
     * unchanged to reportLocalVideoState, so they differ only in the annotation value; code is not
     * inspected, so any value is passed on as is.
     */
    @Timeout(15)
    public final void onLocalVideoStreamCaptureFailure(int uid, int code, String msg) {
        reportLocalVideoState(uid, code, msg);
    }

    @Timeout(14)
    public final void onLocalVideoStreamDeviceBusy(int uid, int code, String msg) {
        reportLocalVideoState(uid, code, msg);
    }

    @Timeout(13)
    public final void onLocalVideoStreamDeviceNoPermission(int uid, int code, String msg) {
        reportLocalVideoState(uid, code, msg);
    }

    @Timeout(16)
    public final void onLocalVideoStreamEncodeFailure(int uid, int code, String msg) {
        reportLocalVideoState(uid, code, msg);
    }

    @Timeout(12)
    public final void onLocalVideoStreamFailure(int uid, int code, String msg) {
        reportLocalVideoState(uid, code, msg);
    }

    @Timeout(11)
    public final void onLocalVideoStreamOk(int uid, int code, String msg) {
        reportLocalVideoState(uid, code, msg);
    }

    /**
     * Each remote state callback from here through onRemoteVideoStateStopped forwards its
     * arguments unchanged to reportRemoteVideoState, differing only in annotation value.
     */
    @Timeout(25)
    public final void onRemoteVideoStateDecoding(int uid, int code, String msg) {
        reportRemoteVideoState(uid, code, msg);
    }

    @Timeout(27)
    public final void onRemoteVideoStateFailed(int uid, int code, String msg) {
        reportRemoteVideoState(uid, code, msg);
    }

    @Timeout(26)
    public final void onRemoteVideoStateFrozen(int uid, int code, String msg) {
        reportRemoteVideoState(uid, code, msg);
    }

    @Timeout(24)
    public final void onRemoteVideoStateStarting(int uid, int code, String msg) {
        reportRemoteVideoState(uid, code, msg);
    }

    @Timeout(23)
    public final void onRemoteVideoStateStopped(int uid, int code, String msg) {
        reportRemoteVideoState(uid, code, msg);
    }

    /**
     * Logs status and reason, runs onLocalJoined if set, then records reason only; status appears
     * in the log but not in the event.
     */
    @Timeout(10)
    public final void onVideoBannedByServer(int status, int reason) {
        Logger logger = Logger.INSTANCE;
        String message = app.log.LogFormatter.build("onV(ide)oBa*nne+dBy,Ser-ver. su/cce0ss 1sta2te 3: ", new StringBuilder(), status,
                " re(aso)n: ", reason);
        logger.info(TAG, message);
        Function0<Unit> listener = this.onLocalJoined;
        if (listener != null) {
            listener.invoke();
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_b)ann*ed_+by_,ser-ver"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        // Java evaluates arguments left to right: putCallTagAndGet runs first with the call extra
        // info, storeAndReturn then receives its result, and storeAndReturn's return value becomes
        // the putParam key for the reason text.
        record.putParam(CallTextHelper.storeAndReturn("vid(eo", record, LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "typ(e"), "rea(son"), String.valueOf(reason));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Only logs the user count and message; no callback runs and no record is sent.
     */
    @Timeout(33)
    public final void onVideoChannelUsers(int nums, String msg) {
        Logger logger = Logger.INSTANCE;
        String message = app.log.LogFormatter.build("onV(ide)oCh*ann+elU,ser-s s.ucc/ess0 us1ers2 : ", new StringBuilder(), nums, "  m(sg ): ",
                msg);
        logger.info(TAG, message);
    }

    /**
     * Not logged; the record gets the channel id, then the nested calls run innermost first, so
     * the call tag is handled before status and status before reason, and the outermost
     * putIntAndDecode result becomes the putParam key.
     */
    @Timeout(1)
    public final void onVideoConnectionStateChanged(int status, int reason) {
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_c)onn*ect+ion,_st-atu.s_c/han0ged"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(BottomInsetListener.putIntAndDecode(reason, record, BottomInsetListener.putIntAndDecode(status, record, LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "sta(tus"), "rea(son"), "typ(e"),
                AppHelper.removeMarkers("vid(eo"));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Not logged; same nesting as onVideoConnectionStateChanged with a single putIntAndDecode for
     * status placed between the call tag step and the final putParam.
     */
    @Timeout(38)
    public final void onVideoJoinChannelResult(int status) {
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_l)oca*l_j+oin,_ch-ann.el_/res0ult"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(BottomInsetListener.putIntAndDecode(status, record, LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "res(ult"), "typ(e"),
                AppHelper.removeMarkers("vid(eo"));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Logs uid, channel and elapsed, runs onNetworkLost if set, and records elapsed; the channel
     * argument is only logged, while the record uses getChannelId().
     */
    @Timeout(2)
    public final void onVideoJoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger logger = Logger.INSTANCE;
        String message = LogFormatter.appendInt(" ti(me ): ",
                new StringBuilder().append(AppHelper.removeMarkers("onV(ide)oJo*inC+han,nel-Suc.ces/s s0ucc1ess2 ui3d :4 ")).append(uid)
                        .append(AppHelper.removeMarkers(" ch(ann)el:* ")).append(channel), elapsed);
        logger.info(TAG, message);
        Function0<Unit> listener = this.onNetworkLost;
        if (listener != null) {
            listener.invoke();
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_l)oca*l_j+oin,_ch-ann.el_/suc0ces1s"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(CallTextHelper.storeAndReturn("vid(eo", record, LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "typ(e"), "ela(pse)d"), String.valueOf(elapsed));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Takes no arguments; logs, runs onReconnected if set, and sends a record holding the channel
     * id, the call tag step and one final parameter.
     */
    @Timeout(4)
    public final void onVideoLeaveChannel() {
        Logger logger = Logger.INSTANCE;
        String message = AppHelper.removeMarkers("onV(ide)oLe*ave+Cha,nne-l s.ucc/ess");
        logger.info(TAG, message);
        Function0<Unit> listener = this.onReconnected;
        if (listener != null) {
            listener.invoke();
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_l)oca*l_l+eav,e_c-han.nel"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "typ(e"), AppHelper.removeMarkers("vid(eo"));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Passes uid to the raw Function1 onVolumeChanged, which autoboxes it to Integer; the record
     * gets elapsed but not uid.
     */
    @Timeout(5)
    public final void onVideoUserJoined(int uid, int elapsed) {
        Logger logger = Logger.INSTANCE;
        String message = app.log.LogFormatter.build("onV(ide)oUs*erJ+oin,ed -suc.ces/s u0id 1: ", new StringBuilder(), uid, " ti(me:) ", elapsed);
        logger.info(TAG, message);
        Function1 listener = this.onVolumeChanged;
        if (listener != null) {
            listener.invoke(uid);
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_r)emo*te_+use,r_j-oin.ed"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(CallTextHelper.storeAndReturn("vid(eo", record, LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "typ(e"), "ela(pse)d"), String.valueOf(elapsed));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Runs onCallAnswered with no arguments; reason goes into the record, while uid is only
     * logged.
     */
    @Timeout(6)
    public final void onVideoUserOffline(int uid, int reason) {
        Logger logger = Logger.INSTANCE;
        String message = app.log.LogFormatter.build("onV(ide)oUs*erO+ffl,ine- su.cce/ss 0uid1 : ", new StringBuilder(), uid, " re(aso)n: ", reason);
        logger.info(TAG, message);
        Function0<Unit> listener = this.onCallAnswered;
        if (listener != null) {
            listener.invoke();
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_r)emo*te_+use,r_o-ffl.ine"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(CallTextHelper.storeAndReturn("vid(eo", record, LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "typ(e"), "rea(son"), String.valueOf(reason));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Logs state and reason, then passes state, autoboxed to Integer, to onRemoteUserJoined;
     * reason is neither forwarded nor recorded, and no record is built.
     */
    @Timeout(999)
    public final void onAudioMixingStateChanged(int state, int reason) {
        Logger logger = Logger.INSTANCE;
        String message = app.log.LogFormatter.build("onA(udi)oMi*xin+gSt,ate-Cha.nge/d s0tat1e:", new StringBuilder(), state, ", r(eas)on:", reason);
        logger.info(TAG, message);
        Function1 listener = this.onRemoteUserJoined;
        if (listener != null) {
            listener.invoke(state);
        }
    }

    /**
     * Logs and runs onCallStarted if set; nothing is recorded.
     */
    @Timeout(39)
    public final void onConnectionLost() {
        Logger logger = Logger.INSTANCE;
        String message = AppHelper.removeMarkers("onC(onn)ect*ion+Los,t");
        logger.info(TAG, message);
        Function0<Unit> listener = this.onCallStarted;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Logs uid, width, height and elapsed across two formatting calls sharing one builder, runs
     * onLocalLeft if set, and sends a record that carries none of the frame values.
     */
    @Timeout(35)
    public final void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Logger logger = Logger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        EW.up("onF(irs)tRe*mot+eVi,deo-Fra.me /suc0ces1s u2id 3: ", builder, uid, " wi(dth) : ", width);
        String message = app.log.LogFormatter.build(" he(igh)t :* ", builder, height, " ti(me:) ", elapsed);
        logger.info(TAG, message);
        Function0<Unit> listener = this.onLocalLeft;
        if (listener != null) {
            listener.invoke();
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_f)irs*t_r+emo,te_-vid.eo_/fra0me"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "typ(e"), AppHelper.removeMarkers("vid(eo"));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Same shape as onFirstRemoteVideoFrame, but runs onCallEnded and sends a record with its own
     * event name.
     */
    @Timeout(37)
    public final void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Logger logger = Logger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        EW.up("onF(irs)tRe*mot+eVi,deo-Dec.ode/d s0ucc1ess2 ui3d :4 ", builder, uid, " wi(dth) : ", width);
        String message = app.log.LogFormatter.build(" he(igh)t :* ", builder, height, " ti(me:) ", elapsed);
        logger.info(TAG, message);
        Function0<Unit> listener = this.onCallEnded;
        if (listener != null) {
            listener.invoke();
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_f)irs*t_r+emo,te_-vid.eo_/fra0me_1dec2ode3d"));
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), this.getChannelId());
        String callTagKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        record.putParam(LogUtil.putCallTagAndGet(this.getCallExtraInfo(), record, callTagKey, "typ(e"), AppHelper.removeMarkers("vid(eo"));
        FlagDefaults.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Logs at debug rather than info, then passes count, autoboxed to Integer, to
     * onRemoteUserLeft; the image sizes are only logged and no record is sent.
     */
    @Timeout(36)
    public final void onFacePositionChanged(int imageWidth, int imageHeight, int count) {
        Logger logger = Logger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        EW.up("onF(ace)Pos*iti+onC,han-ged. su/cce0ss 1ima2geW3idt4h :5 ", builder, imageWidth, " , (ima)geH*eig+ht ,: ", imageHeight);
        String message = LogFormatter.appendInt("  c(oun)t :* ", builder, count);
        logger.debug(TAG, message);
        Function1 listener = this.onRemoteUserLeft;
        if (listener != null) {
            listener.invoke(count);
        }
    }

    /**
     * Both arguments go straight to the AgoraCallEventHandler constructor; this class sets no
     * state of its own.
     */
    public AgoraVideoEventHandler(String channelId, CallExtraInfo callExtraInfo) {
        super(channelId, callExtraInfo);
    }

}
