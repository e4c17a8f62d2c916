/*
 * Holds the process-wide push client. A single instance, built when the class loads, owns the
 * AuthManager, the PushConnection, a single-pool TaskExecutor and the IpcPacketDispatcher that
 * shares that executor. The atomic state moves 1 to 2 to 3 in start and 3 to 4 to 1 in shutdown,
 * so each runs only from its expected state, and restart is the two in order. Outgoing requests
 * and packets go straight to the connection. Incoming packets reach the dispatcher through the
 * PushClient$1 callback or dispatchPacket. Login, logout and app-state updates are posted to the
 * main handler before they reach the AuthManager.
 */
package com.netease.nimlib.push;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import debug.DebugLog;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.abtest.config.AbTestConfig;
import com.netease.nimlib.biz.BizCache;
import com.netease.nimlib.biz.BizInfoFactory;
import com.netease.nimlib.biz.LoginRecord;
import com.netease.nimlib.biz.dispatch.IpcPacketDispatcher;
import com.netease.nimlib.biz.dispatch.ProcessInterceptor;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.ipc.IpcBridge;
import com.netease.nimlib.ipc.model.AppStateEvent;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.websocket.WebSocketLinkManager;
import com.netease.nimlib.push.net.PushConnection;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.response.LoginResponse;
import com.netease.nimlib.report.MessageSendTracker;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.ReportType;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.text.AppHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class PushClient {

    /**
     * 单例对象
     */
    private static PushClient instance = new PushClient();
    /**
     * This is set only in start, so it is null before the first start. The callback and kickOut
     * fall back to NimCore.getContext(), but logout, loginInternal and updateAppState pass it as
     * it is.
     */
    private Context context;

    // 1: stopped, 2: starting, 3: running, 4: shutting down
    private AtomicInteger state = new AtomicInteger(1);
    /**
     * It is loaded in start only while still null, is replaced by setAbTest, and is read by
     * getAbTestTag and updateAbTest.
     */
    private AbTestConfig abTest;

    private final AuthManager sessionManager;
    /**
     * It is assigned only in the constructor, so the null checks in the methods below guard a
     * value this class never clears.
     */
    private PushConnection connection;
    /**
     * This executor is shared with the dispatcher built in the constructor. start starts it and
     * shutdown shuts it down, so the same executor is reused across restarts.
     */
    private TaskExecutor heartbeatTimer;

    /**
     * It is non-null only from the end of start until shutdown releases and clears it.
     */
    private WebSocketLinkManager pushConfig;

    /**
     * Holds the last app-state event. It stays null until updateAppState runs, and while it is
     * null isAlive reports true.
     */
    private AppStateEvent ipcClient;
    private IpcPacketDispatcher dispatcher;

    private PushClient() {
        sessionManager = new AuthManager();
        connection = new PushConnection(new PushClient$1(this), null);
        heartbeatTimer = new TaskExecutor(AppHelper.removeMarkers("Res(pon)se"), TaskExecutor.singlePoolConfig, false);
        // connectListener is used here although it is declared further down. Java runs field
        // initializers before the constructor body, so the field is already set at this point.
        dispatcher = new IpcPacketDispatcher(heartbeatTimer, connectListener);
    }

    /**
     * These static accessors let PushClient$1, which holds only a reference to this client, reach
     * the client's private fields.
     */
    public static Context getContext(PushClient client) {
        return client.context;
    }

    public static AuthManager getSessionManager(PushClient client) {
        return client.sessionManager;
    }

    public static PushConnection getConnection(PushClient client) {
        return client.connection;
    }

    public static IpcPacketDispatcher getDispatcher(PushClient client) {
        return client.dispatcher;
    }

    /**
     * It returns the event it stores, so a caller can store and use the value in one expression.
     */
    public static AppStateEvent setIpcClient(PushClient client, AppStateEvent event) {
        client.ipcClient = event;
        return event;
    }

    public static boolean checkMainThread(PushClient client) {
        return client.isOnMainThread();
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public AbTestConfig getAbTest() {
        return abTest;
    }

    public WebSocketLinkManager getPushConfig() {
        return pushConfig;
    }

    /**
     * Only a running client (state 3) is shut down; from states 1, 2 or 4 the call returns at
     * once. The compare-and-set also keeps two concurrent callers from both releasing resources.
     */
    public void shutdown() {
        if (!state.compareAndSet(3, 4)) {
            return;
        } else {
            Logger.logCore(AppHelper.removeMarkers("pus(h c)lie*nt +shu,tdo-wn"));
            this.connection.close();
            this.sessionManager.release();
            if (pushConfig != null) {
                pushConfig.release();
                pushConfig = null;
            }

            heartbeatTimer.shutdown();
            Logger.flush();
            // The state goes back to stopped only after every resource is released, and that is
            // what lets a later start pass its 1-to-2 check.
            state.compareAndSet(4, 1);
        }
    }

    /**
     * Posts two main-thread tasks. The logout runs first, and the restart check runs 100 ms later,
     * so it sees whatever status the logout produced.
     */
    public void logout() {
        HandlerThreadManager.getMainHandler(context).post(new Runnable() {
            @Override
            public void run() {
                Logger.logCore(AppHelper.removeMarkers("do (SDK) lo*gou+t..,."));
                sessionManager.logout();
            }
        });

        HandlerThreadManager.getMainHandler(context).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The client restarts only when the login id is empty and the status is UNLOGIN.
                // Otherwise the current status and account are logged and the client is left as it
                // is.
                if (TextUtils.isEmpty(NimCore.getLoginId()) && NimStatusHolder.getStatus() == StatusCode.UNLOGIN) {
                    Logger.logCore(AppHelper.removeMarkers("do (SDK) lo*gou+t, ,res-tar.t../."));
                    restart();
                } else {
                    Logger.logCore(AppHelper.removeMarkers("do (SDK) lo*gou+t, ,can-cel. re/sta0rt!1!! 2fin3d c4urr5ent6 st7ate8 ch9ang:ed ;to ")
                            + NimStatusHolder.getStatus() + AppHelper.removeMarkers(", a(cco)unt*=") + NimCore.getLoginId());
                }

            }
        }, 100L);
    }

    /**
     * Each half is gated by the state. From stopped this only starts, and from states 2 or 4
     * neither half does anything.
     */
    public void restart() {
        shutdown();
        start(context);
    }

    /**
     * It reconnects only while running; in any other state the call is ignored.
     */
    public void wakeUp() {
        if (state.get() == 3) {
            connection.reconnect();
        }

    }

    /**
     * The client counts as alive until an app-state event has been recorded.
     */
    public boolean isAlive() {
        return ipcClient == null ? true : ipcClient.isActive();
    }

    /**
     * It flushes the logs and then calls the AuthManager's onNetworkAvailable.
     */
    public void release() {
        Logger.flush();
        sessionManager.onNetworkAvailable();
    }

    public void resetConnection() {
        connection.reset();
    }

    /**
     * The IPC bridge is connected only while NimStatusHolder reports that it is not ready.
     */
    public void checkIpc() {
        if (!NimStatusHolder.isReady()) {
            IpcBridge.connect();
        }
    }

    public boolean isConnected() {
        return this.connection != null && this.connection.isConnected();
    }

    public String getSessionId() {
        return sessionManager == null ? null : sessionManager.getRouteAddress();
    }

    public void flushPackets() {
        sessionManager.startKeepAlive();
    }

    public LbsLink getLbsInfo() {
        return null == connection ? null : connection.getLbsLink();
    }

    public String getServerAddress() {
        return null == connection ? AppHelper.removeMarkers("") : connection.getServerAddress();
    }

    /**
     * Either a missing connection or a missing LBS link gives null rather than a link type.
     */
    public LbsLink.LinkType getLbsServer() {
        return null == connection ? null : (null == connection.getLbsLink() ? null : connection.getLbsLink().getLinkType());
    }

    public String getAbTestTag() {
        return abTest == null ? AppHelper.removeMarkers("") : abTest.getTypeKey();
    }

    public boolean isSessionReady() {
        return sessionManager.isLinkOpen();
    }

    /**
     * activate resets the TCP link fail count, and setSessionFlags further down increments it by
     * delta.
     */
    public void activate() {
        sessionManager.resetTcpLinkFailCount(true);
    }

    /**
     * Only a stopped client (state 1) starts, and the compare-and-set keeps two concurrent callers
     * from both starting.
     */
    public void start(Context context) {
        if (!state.compareAndSet(1, 2)) {
            return;
        } else {
            Logger.logCore(AppHelper.removeMarkers("pus(h c)lie*nt +sta,rtu-p"));
            LoginInfo loginInfo = NimCore.getLoginInfo();
            // Login info is recovered from the cached LoginRecord only when all of these hold: the
            // current info is missing or invalid, the status does not rule out auto-login, a
            // record exists, and the record is not flagged to skip recovery.
            if (loginInfo == null || !loginInfo.valid()) {
                StatusCode statusCode = NimStatusHolder.getStatus();
                // A null status is treated like one that still allows auto-login.
                if (statusCode != null && statusCode.wontAutoLogin()) {
                    com.netease.nimlib.log.Logger.logError(AppHelper.removeMarkers("sta(tus) = ") + statusCode
                            + AppHelper.removeMarkers(",an(d d)on'*t r+eco,ver-y l.ogi/n i0nfo"));
                } else {
                    LoginRecord uiLoginInfo = BizCache.getLoginRecord();
                    if (uiLoginInfo != null) {
                        com.netease.nimlib.log.Logger.logError(AppHelper.removeMarkers("pus(h c)lie*nt +sta,rtu-p a.nd /che0ck 1UI 2cli3ent4 lo5gin6 in7fo 8= ")
                                + uiLoginInfo.getLoginInfo());
                        if (uiLoginInfo.shouldSkipRecovery()) {
                            com.netease.nimlib.log.Logger.logError(AppHelper.removeMarkers("pus(h c)lie*nt +sta,rtu-p a.nd /che0ck 1UI 2cli3ent4 is5 ma6nua7l l8ogg9ing"));
                        } else {
                            com.netease.nimlib.log.Logger.logError(AppHelper.removeMarkers("pus(h c)lie*nt +sta,rtu-p a.nd /rec0ove1ry 2log3in 4inf5o"));
                            NimCore.setLoginInfo(uiLoginInfo.getLoginInfo());
                        }
                    }
                }
            }

            // The config persists across restarts: one set earlier by setAbTest or a previous
            // start is not reloaded.
            if (this.abTest == null) {
                this.abTest = com.netease.nimlib.abtest.b.F();
                Logger.logDebug(AppHelper.removeMarkers("Pus(hCl)ien*t"),
                        AppHelper.removeMarkers("pus(h c)lie*nt +sta,rtu-p a.nd /get0 ab115 2tes3t f4rom5 cr6oss7 pr8oce9ss := ") + abTest);
            }

            // Context is stored before the executor and AuthManager start, and the state becomes
            // running only after the WebSocketLinkManager exists. As a result, wakeUp and shutdown
            // act only on a fully started client.
            this.context = context;
            this.heartbeatTimer.start();
            this.sessionManager.init(context, connection);
            pushConfig = new WebSocketLinkManager();
            state.compareAndSet(2, 3);
        }
    }

    public void login(LoginInfo loginInfo) {
        this.loginInternal(loginInfo, false);
    }

    /**
     * resendInfo is passed through while the other two flags are always false. Because the work is
     * posted, it runs after this method returns, even when the caller is already on the main
     * thread.
     */
    public void loginInternal(final LoginInfo info, final boolean resendInfo) {
        HandlerThreadManager.getMainHandler(context).post(new Runnable() {
            @Override
            public void run() {
                sessionManager.loginInternal(info, false, false, resendInfo);
            }
        });
    }

    /**
     * The IPC bridge is notified before the AuthManager handles the response.
     */
    public void onNotify(LoginResponse loginResponse) {
        IpcBridge.notifyLoginResponse();
        sessionManager.onLoginResponse(loginResponse);
    }

    /**
     * The restart runs between handling the kick-out and the posted task. When
     * enableLoseConnection is set, NET_BROKEN is therefore forced on the main thread after the new
     * start.
     */
    public void kickOut(int result, int platform, String deviceKey, int duration) {
        Logger.logCore(AppHelper.removeMarkers("SDK( on) ki*ck +out,..."));
        sessionManager.onKickout(result, platform, deviceKey, duration);
        Logger.logCore(AppHelper.removeMarkers("SDK( on) ki*ck +out,, r-est.art/..."));
        restart();
        // It falls back to NimCore's context and skips the status update entirely when neither
        // context is available.
        Context context = PushClient.this.context != null ? PushClient.this.context : NimCore.getContext();
        if (context == null) {
            return;
        } else {
            HandlerThreadManager.getMainHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    Logger.logCore(AppHelper.removeMarkers("SDK(Cac)he.*get+Opt,ion-s()..en/abl0eLo1seC2onn3ect4ion5 = ")
                            + NimCore.getOptions().enableLoseConnection);
                    if (NimCore.getOptions().enableLoseConnection) {
                        sessionManager.updateStatusForced(StatusCode.NET_BROKEN, true);
                    }

                }
            });
        }
    }

    /**
     * The TTL is logged in every case but applied only when a config is already loaded.
     */
    public void updateAbTest(long ttl) {
        String tag = AppHelper.removeMarkers("Pus(hCl)ien*t");
        DebugLog.logValue("upd(ate)Ab1*5Te+stR,etr-yTT.L t/tl=", new StringBuilder(), ttl, tag);
        if (abTest != null) {
            abTest.setRetryTTL(ttl);
        }
    }

    public void setSessionFlags(int delta) {
        sessionManager.incrementTcpLinkFailCount(delta);
    }

    /**
     * A null config is replaced by a new default AbTestConfig, so after this call getAbTestTag
     * reads a type key rather than taking its null branch.
     */
    public void setAbTest(AbTestConfig config) {
        Logger.logDebug(AppHelper.removeMarkers("Pus(hCl)ien*t"), AppHelper.removeMarkers("set(Ab1)5Te*st +ab1,5Te-st=") + config);
        if (config == null) {
            this.abTest = new AbTestConfig();
        } else {
            this.abTest = config;
        }
    }

    /**
     * The packet is stamped with BizInfoFactory.create(true) and a business start is reported
     * before sending. connectListener reports the matching stop when the response is processed.
     */
    public void sendRequest(BaseRequest request) {
        if (null == connection) {
            Logger.logCore(AppHelper.removeMarkers("Lin(kCl)ien*t i+s n,ull- wh.en /sen0dRe1que2st"));
        } else {
            request.getPacket().setInfo(BizInfoFactory.create(true));
            TrackReporter.reportStartBusiness(request);
            connection.send(request);
        }
    }

    /**
     * The chunk is recorded with MessageSendTracker before it is handed to the connection.
     */
    public void sendPacket(PacketChunk chunk) {
        if (null == connection) {
            Logger.logCore(AppHelper.removeMarkers("Lin(kCl)ien*t i+s n,ull- wh.en /sen0dPa1cke2t"));
        } else {
            MessageSendTracker.getInstance().recordSendProtocolPush(chunk);
            connection.send(chunk);
        }
    }

    /**
     * Uses the same dispatcher the connection callback feeds, so packets passed in here follow the
     * same path as received ones.
     */
    public void dispatchPacket(BaseResponse.RawPacket packet) {
        this.dispatcher.dispatch(packet);
    }

    /**
     * On the main thread, the event is stored for isAlive, forwarded to the AuthManager, and its
     * active flag is copied onto the connection.
     */
    public void updateAppState(final AppStateEvent event) {
        HandlerThreadManager.getMainHandler(context).post(new Runnable() {
            @Override
            public void run() {
                ipcClient = setIpcClient(PushClient.this, event);
                sessionManager.onIpcEvent(event);
                connection.setActive(event.isActive());
                Logger.flush();
            }
        });
    }

    /**
     * Accepts every response. onProcessed returns false only when the response or its packet is null.
     */
    private ProcessInterceptor connectListener = new ProcessInterceptor() {
        @Override
        public boolean onPreProcess(BaseResponse response) {
            return true;
        }

        // A Throwable from the report is printed and not rethrown, so a reporting failure does not
        // change the returned result.
        @Override
        public boolean onProcessed(BaseResponse response) {
            if (response != null && response.getPacket() != null) {
                try {
                    TrackReporter.reportStopBusinessDefault(response.getPacket(), response.getStatusCode(), ReportType.RESPONSE);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * The instance is created in the static initializer, so this returns the same object for the
     * life of the process.
     */
    public static PushClient getInstance() {
        return PushClient.instance;
    }

}
