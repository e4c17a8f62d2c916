/*
 * Builds one receive-report record per incoming message and emits it as an APM event once handling
 * of that message ends. trackReceiveEvent fills a ReceiveEventModel from the message, the current
 * clock mode and app state, and parks it in trackModels under the message UUID. stopReceiveTrack
 * removes that entry, adds the result code and end time, and hands it to ApmEventManager. A start
 * call must come before the matching stop call, or nothing is recorded. reportIgnoredMessages runs
 * both steps back to back, with code 200, for messages flagged as ignored.
 */
package com.netease.nimlib.report;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.biz.BizCore;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.report.error.ErrorMessages;
import com.netease.nimlib.report.model.ReceiveEventModel;
import com.netease.nimlib.report.type.ReportSessionType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import app.text.AppHelper;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.DeviceIdStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageReceiveTracker {

    /**
     * Pending models keyed by message UUID, filled by trackReceiveEvent and drained by
     * stopReceiveTrack; a second start with the same UUID replaces the earlier model.
     */
    private final Map<String, ReceiveEventModel> trackModels = new HashMap<>();

    public static MessageReceiveTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Normal receive path: identical to trackReceiveEvent with ignored set to false.
     */
    public void trackReceive(IMMessage message, long prepareTime, int prepareStatus, long receiveTime) {
        trackReceiveEvent(message, prepareTime, prepareStatus, receiveTime, false);
    }

    public void trackReceiveEvent(IMMessage message, long prepareTime, int prepareStatus, long receiveTime, boolean ignored) {
        try {
            String fromAccount = message.getFromAccount();
            // Messages sent by the current account are skipped, so no model is stored and the
            // later stop call finds nothing and returns.
            if (TextUtils.equals(NimCore.getCurrentAccount(), fromAccount)) {
                return;
            }
            ReceiveEventModel model = new ReceiveEventModel();
            // The clock mode is captured once and stored on the model, so stopReceiveTrack reads
            // its end time in the same mode as the times converted here.
            boolean isNtpTime = TimeHelper.isNtpTimeEnabled();
            model.setNtpTime(isNtpTime);
            // Concatenating with a String turns the server id into its text form.
            model.setServerId(message.getServerId() + AppHelper.removeMarkers(""));
            model.setUuid(message.getUuid());
            // Only the concrete implementation carries timing statistics; other IMMessage types
            // leave that field unset.
            if (message instanceof IMMessageImpl) {
                model.setTimeConsumingStatistics(((IMMessageImpl) message).getTimeConsumingStatistics());
            }
            model.setPrepareTime(TimeHelper.toReportTime(isNtpTime, prepareTime));
            model.setMessageTime(message.getTime());
            model.setPrepareStatus(prepareStatus);
            model.setReceiveTime(TimeHelper.toReportTime(isNtpTime, receiveTime));
            model.setIgnored(ignored);
            model.setFromAccount(fromAccount);
            model.setToAccount(NimCore.getCurrentAccount());
            String sessionId = message.getSessionId();
            SessionTypeEnum sessionType = message.getSessionType();
            // P2P stores only the type, since the recipient is the current account set above; team
            // kinds store the session id as team id; chat rooms need a numeric room id; any other
            // session type leaves the session fields unset.
            switch (sessionType) {
                case P2P:
                    model.setSessionType(ReportSessionType.P2P.getValue());
                    break;
                case Team:
                    model.setSessionType(ReportSessionType.TEAM.getValue());
                    model.setTeamId(sessionId);
                    break;
                case SUPER_TEAM:
                    model.setSessionType(ReportSessionType.SUPER_TEAM.getValue());
                    model.setTeamId(sessionId);
                    break;
                case ChatRoom:
                    model.setSessionType(ReportSessionType.CHAT_ROOM.getValue());
                    // A non-numeric session id is logged and the room id is left unset, but the
                    // model is still stored and later reported.
                    try {
                        model.setRoomId(Long.parseLong(sessionId));
                    } catch (Exception e) {
                        Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Rec)eiv*eEv+ent,Man-age.r"), String.format(AppHelper.removeMarkers("fai(led) to* co+nve,rt -roo.m i/d(%0s) 1to 2lon3g"), message.getSessionId()), e);
                    }
                    break;
            }
            model.setDeviceId(DeviceIdStore.getDeviceId());
            model.setBizState(BizCore.getState());
            // NTP state is read again here; the reference time is 0 when NTP is off, and the same
            // flag picks the clock for the foreground and background times.
            boolean isNtpReliable = TimeHelper.isNtpTimeEnabled();
            model.setNtpReferenceTime(isNtpReliable ? TimeHelper.getNtpReferenceTime() : 0L);
            model.setForegroundTime(AppForegroundWatcherCompat.getForegroundTime(isNtpReliable));
            model.setBackgroundTime(AppForegroundWatcherCompat.getBackgroundTime(isNtpReliable));
            // An invalid model is only logged at debug level; it is still stored and reported like
            // any other.
            if (!model.isValid()) {
                Logger.logDebug(String.format(AppHelper.removeMarkers("%s (dow)n t*ime+ no,t r-eli.abl/e. 0rec1eiv2eTi3me=4%s,5 la6stF7gSw8itc9hTi:me=;%s,< la=stB>gSw?itc@hTiAme=B%s"), AppHelper.removeMarkers("Msg(Rec)eiv*eEv+ent,Man-age.r"), model.getReceiveTime(), model.getForegroundTime(), model.getBackgroundTime()));
            }
            Logger.logDebug(AppHelper.removeMarkers("Msg(Rec)eiv*eEv+ent,Man-age.r s/tar0tTr1ack2Eve3nt 4mod5el 6= ") + model.toMap());
            trackModels.put(message.getUuid(), model);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Rec)eiv*eEv+ent,Man-age.r"), AppHelper.removeMarkers(" st(art)Tra*ckE+ven,t E-xce.pti/on"), thr);
        }
    }

    /**
     * The model is removed before anything else, so each start yields at most one reported event
     * even if later steps fail.
     */
    public void stopReceiveTrack(IMMessage message, int resultCode) {
        try {
            ReceiveEventModel model = trackModels.remove(message.getUuid());
            if (model == null) {
                return;
            }
            Logger.logDebug(AppHelper.removeMarkers("Msg(Rec)eiv*eEv+ent,Man-age.r s/top0Tra1ckE2ven3t r4esu5ltC6ode7 = ") + resultCode);
            model.setResultCode(resultCode);
            // Code 200 counts as success and gets no error text; other codes map to a known
            // message or fall back to the generic unknown-error text.
            if (resultCode != 200) {
                if (ErrorMessages.errorMessages.containsKey(resultCode)) {
                    model.setErrorMessage(ErrorMessages.errorMessages.get(resultCode));
                } else {
                    model.setErrorMessage(ErrorMessages.unknownError);
                }
            }
            // The end time uses the clock mode saved at start; a non-positive reading leaves the
            // end time unset.
            long time = TimeHelper.currentTime(model.isNtpTime());
            if (time > 0) {
                model.setEndTime(time);
            }
            ApmEventManager.recordEvent(AppHelper.removeMarkers("msg(Rec)eiv*e"), model);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Rec)eiv*eEv+ent,Man-age.r"), AppHelper.removeMarkers(" st(opT)rac*kEv+ent, Ex-cep.tio/n"), thr);
        }
    }

    public void reportIgnoredMessages(List<IMMessageImpl> messages, long prepareTime, int prepareStatus, long receiveTime) {
        // Nothing is reported for a null or empty list, or when the SDK option
        // reportIgnoredMessage is off.
        if (messages == null || messages.isEmpty() || !NimCore.getSdkOptions().reportIgnoredMessage) {
            return;
        }
        for (IMMessageImpl message : messages) {
            // Each message gets a start with ignored set to true and an immediate stop with code
            // 200, so its event is emitted at once; messages from the current account are still
            // dropped by the start step.
            MessageReceiveTracker.getInstance().trackReceiveEvent(message, prepareTime, prepareStatus, receiveTime, true);
            Logger.logInfo(AppHelper.removeMarkers("rep(ort) ig*nor+ed ,mes-sag.e, /uui0d: ") + message.getUuid() + AppHelper.removeMarkers(" se(ssi)onT*ype+: ") + message.getSessionType());
            MessageReceiveTracker.getInstance().stopReceiveTrack(message, 200);
        }
    }

    /**
     * Holder idiom: the single instance is built when this nested class is first initialized,
     * which the JVM does once.
     */
    public static class InstanceHolder {

        private static final MessageReceiveTracker instance = new MessageReceiveTracker();

        public static MessageReceiveTracker getInstance() {
            return instance;
        }
    }
}
