package com.netease.nimlib.ipc;

import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.dispatch.PacketDispatcher;
import com.netease.nimlib.biz.dispatch.ResponseFactory;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.ipc.model.MixPushState;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.mixpush.MixPushManager3;
import com.netease.nimlib.ntp.NtpUtils;
import com.netease.nimlib.report.EventTracker;
import com.netease.nimlib.report.MessageSendTracker;
import com.netease.nimlib.report.ReportManager;
import com.netease.nimlib.report.ReportReceiver;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.report.model.LoginEventModel;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.thread.TaskExecutor;

import app.text.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push side's messages to the UI side. Worked out from its callers (AuthManager,
 * TrackEventManager, LoginEventReporter, SyncEventManager, LbsTraceRecorder, NtpUtils) and from the
 * receiving end the tree has for each, whose own log texts name them as the receivers of what the
 * push side sends: EventTracker.pushEvent ("receivePushEvent"), ReportManager.postRecord
 * ("receivePushLoginEvent"), ReportManager.postExtension ("receivePushEventExtension"),
 * ReportReceiver.dispatchEvent and MessageSendTracker.recordProtocolFromJson (the event JSON with
 * its eventKey, each ignoring keys not its own), NtpUtils.handleIpcEvent (the NTP JSON),
 * ObserverNotifier.notifyStatusChanged (the online status), MixPushManager3.onLogin (the login answer's
 * mixed-push state, LoginResponseHandler.syncMixPushState) and a dispatcher over the UI-side
 * response factory (ResponseFactory.getInstance(false)) for packets. The manifest declares no
 * separate process for the SDK, so both sides share this process and each message is handed to its
 * receiver directly.
 */
public final class IpcSender {

    /**
     * The UI side's packet dispatcher; IpcPacketDispatcher is the push side's, which forwards here.
     */
    private static final class UiDispatcher {
        static final PacketDispatcher INSTANCE = new PacketDispatcher(ResponseFactory.getInstance(false),
                new TaskExecutor(AppHelper.removeMarkers("Res(pon)se"), TaskExecutor.singlePoolConfig), null);
    }

    private IpcSender() {
    }

    /**
     * A packet for the UI side (the login result AuthManager passes on); its ackId travels with it.
     */
    public static void send(BaseResponse.RawPacket packet) {
        if (packet == null) {
            return;
        }
        UiDispatcher.INSTANCE.dispatch(packet);
    }

    /**
     * The link status, after AuthManager has stored it in NimStatusHolder.
     */
    public static void send(StatusCode status) {
        ObserverNotifier.notifyStatusChanged(status);
    }

    /**
     * A finished or partial login report; ReportManager drops null.
     */
    public static void send(LoginEventModel report) {
        ReportManager.getInstance().postRecord(report);
    }

    /**
     * An NTP event as NtpUtils encodes it, for the NTP daemon TraceManager holds.
     */
    public static void send(String ntpEvent) {
        NtpUtils.handleIpcEvent(TraceManager.getInstance().getNtpDaemon(), ntpEvent);
    }

    public static void sendEventModel(EventModel eventModel) {
        EventTracker.getInstance().pushEvent(eventModel);
    }

    /**
     * An event as JSON with its eventKey; a null or malformed text is dropped.
     */
    public static void sendEventJson(String json) {
        if (json == null) {
            return;
        }
        JSONObject event;
        try {
            event = new JSONObject(json);
        } catch (JSONException e) {
            Logger.logErrorWithException("IpcSender", json, e);
            return;
        }
        ReportReceiver.getInstance().dispatchEvent(event);
        MessageSendTracker.getInstance().recordProtocolFromJson(event);
    }

    public static void sendExtension(LbsExtension extension) {
        ReportManager.getInstance().postExtension(extension);
    }

    /**
     * The login answer's mixed-push state, for the UI side's push type and state after login.
     */
    public static void sendMixPushState(MixPushState state) {
        MixPushManager3.onLogin(state);
    }
}
