// Stand-in for the NetEase IM SDK's UI-side trace holder com.netease.nimlib.biz.TraceManager (vendored
// SDK; the class is not in the tree and no registry serves it). Written from its callers, only the
// trace id members: LoginResponseHandler.handleLoginResult (the UI side's login success stores the
// login's session id), AuthManager's login timeout task (resetTrace), and the UI-process report
// managers EventTracker, SyncEventManager2, ApiTraceManager and DatabaseTraceManager, which stamp
// getTraceId() on their events where the push-process TrackEventManager and SyncEventManager stamp
// PushClient's session id. The request members (send) are written from group 1's callers
// (TraceAddressStore, ExportTask, ReliableSessionManager, AIStreamHandler, AiStreamResponseHandler,
// HighAvailableFCSManager: an AsyncRequest whose answer comes back through the timeout task manager;
// CreateTeamHandler, MsgSyncHandler: a request nobody waits on). The UI-process status transition switch is set by
// abtest.AbTestManager (setUiProcessStatusEnabled, from the "UI_Process_Status_Transition_Control" experiment) and
// read by push.login.LoginResponseHandler, which then handles a UI-side login result under this object's monitor.
// getClock is report.UploadTraceManager's: it stamps an upload record's stop time with getClock().now(), the record's
// start time having been taken by TimeHelper.currentTime(isNtpTimeEnabled()); the clock reads the same base (the NTP-corrected
// time when an NTP origin is known, else the device time), so a record's start and stop times stay comparable.
// getNtpDaemon is ipc.IpcSender's and biz.highavailable.HighAvailableFCSManager's: the one NTP daemon of the process,
// which sends its NTP requests through this object (NtpDaemon is built with the TraceManager it sends through) and
// which IpcSender hands the NTP events the other process sends. Its limits are the app's SDKOptions
// fetchServerTimeInterval (how long a server time sample stays fresh) when the app set one; nothing in the tree gives
// the other limits or a default, so they are this stand-in's own: a sample stays fresh 5 minutes, up to 3 answers
// within it are enough, a round trip of 300 ms is good enough to answer from the cache, and a sample taken while the
// last one is fresh must have a round trip under 3 s.
// The vendored files call many other members on this name (startDatabaseTrace, …); they are not written here.
package com.netease.nimlib.biz;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.biz.timeout.BizRequestType;
import com.netease.nimlib.biz.timeout.TimeoutTaskManager;
import com.netease.nimlib.ntp.NtpConfig;
import com.netease.nimlib.ntp.NtpDaemon;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.report.time.TimeHelper;

/**
 * Holds the id that ties this process's report events to the current login session, and sends the
 * requests whose answers the one started TimeoutTaskManager tracks.
 */
public class TraceManager {

    private static final TraceManager INSTANCE = new TraceManager();

    private volatile String traceId;

    private volatile boolean uiProcessStatusEnabled;

    private TimeoutTaskManager taskManager;

    /** The started tracker of pending requests, made on first use and handed to BaseHandler. */
    public synchronized TimeoutTaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TimeoutTaskManager();
            taskManager.start();
            BaseHandler.setTaskManager(taskManager);
        }
        return taskManager;
    }

    /**
     * Registers the request with the task manager (so its answer, or a timeout, reaches it) before
     * its packet is sent, so a quick answer finds it registered.
     */
    public void send(AsyncRequest request) {
        getTaskManager().addTask(request);
        PushClient.getInstance().sendRequest(request.getRequest());
    }

    /** Sends a request that nobody waits on. */
    public void send(BaseRequest request) {
        PushClient.getInstance().sendRequest(request);
    }

    /** Sends a request nobody waits on under the given retry and timeout policy; its answer is only logged. */
    public void send(BaseRequest request, BizRequestType type) {
        send(new AsyncRequest(request, type) {
        });
    }

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    private static final long DEFAULT_NTP_TTL = 5 * 60 * 1000L;
    private static final int NTP_MAX_REQUEST_COUNT = 3;
    private static final long NTP_ACCEPTABLE_RTT = 300L;
    private static final long NTP_MAX_RTT = 3000L;

    private NtpDaemon ntpDaemon;

    /** The process's NTP daemon, made on first use; its requests go out through this object. */
    public synchronized NtpDaemon getNtpDaemon() {
        if (ntpDaemon == null) {
            SDKOptions options = NimCore.getOptions();
            long ttl = options != null && options.fetchServerTimeInterval > 0 ? options.fetchServerTimeInterval : DEFAULT_NTP_TTL;
            ntpDaemon = new NtpDaemon(this, new NtpConfig(ttl, NTP_MAX_REQUEST_COUNT, NTP_ACCEPTABLE_RTT, NTP_MAX_RTT));
        }
        return ntpDaemon;
    }

    private final Clock clock = new Clock();

    /** The clock report records are stamped with. */
    public Clock getClock() {
        return clock;
    }

    /** Report time: the NTP-corrected server time when an NTP origin is known, else the device time. */
    public static final class Clock {
        public long now() {
            return TimeHelper.currentTime();
        }
    }

    /** The session id of the last successful login, or null before one or after a reset. */
    public String getTraceId() {
        return traceId;
    }

    /** Stores a successful login's session id as the trace id. */
    public void setSessionId(String sessionId) {
        this.traceId = sessionId;
    }

    /** Drops the trace id, as when a login attempt times out. */
    public void resetTrace() {
        this.traceId = null;
    }

    /** Turns the UI-process status transition control on or off (the A/B experiment's answer). */
    public void setUiProcessStatusEnabled(boolean open) {
        this.uiProcessStatusEnabled = open;
    }

    /** Whether the UI-process status transition control is on; off until the experiment turns it on. */
    public boolean isUiProcessStatusEnabled() {
        return uiProcessStatusEnabled;
    }

    // ---- login status and trace flushing (push.AuthManager, push.login.LoginResponseHandler) ----

    private volatile short lastStatusCode;
    private volatile long lastFlushTime;
    private final StatsRecorder statsRecorder = new StatsRecorder();

    /** The status code of the last login answer (LoginResponseHandler updates it on success and failure). */
    public void updateStatusCode(short statusCode) {
        this.lastStatusCode = statusCode;
    }

    public short getLastStatusCode() {
        return lastStatusCode;
    }

    /** Ends the pending trace stretch now (AuthManager, once the link was checked); the time is kept. */
    public void flushTrace() {
        this.lastFlushTime = TimeHelper.currentTime();
        statsRecorder.flush();
    }

    public long getLastFlushTime() {
        return lastFlushTime;
    }

    /** The recorder of pending stats that a successful login flushes. */
    public StatsRecorder getStatsRecorder() {
        return statsRecorder;
    }

    /** Counts events by key until flushed; no report server is reached, so a flush moves them to the flushed totals. */
    public static final class StatsRecorder {
        private final java.util.Map<String, Integer> pending = new java.util.HashMap<>();
        private final java.util.Map<String, Integer> flushed = new java.util.HashMap<>();

        public synchronized void record(String key) {
            Integer count = pending.get(key);
            pending.put(key, count == null ? 1 : count + 1);
        }

        public synchronized void flush() {
            for (java.util.Map.Entry<String, Integer> entry : pending.entrySet()) {
                Integer count = flushed.get(entry.getKey());
                flushed.put(entry.getKey(), (count == null ? 0 : count) + entry.getValue());
            }
            pending.clear();
        }

        public synchronized java.util.Map<String, Integer> getFlushed() {
            return new java.util.HashMap<>(flushed);
        }
    }
}
