/*
 * Runs the login lifecycle of a long-lived push connection. It picks a transport (a quick-connect
 * pool, an LBS-resolved address, or a cached WebSocket or QUIC link), opens it through NetClient,
 * and sends a login packet once the connection reports itself up. It then arms a timeout and reads
 * the login response to update link caches, schedule retries and publish a new status. Every
 * status change goes through updateStatusForced, which keeps loginStatus, ReconnectManager,
 * NimStatusHolder and the IPC listeners in step. init must run before any login, because connect
 * needs netClient and the helpers that init builds. The normal order is connect, then
 * onConnectionChanged(2), then startLogin, then onLoginResponse or the timeout task.
 */
package com.netease.nimlib.push;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.AppInfoRecorder;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.BizInfo;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.callback.ResultCallback;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.ipc.model.AppStateEvent;
import com.netease.nimlib.job.JobManager;
import com.netease.nimlib.log.LogHelper;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.network.NetworkMonitor;
import com.netease.nimlib.plugin.interact.IMixPushInteract;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.push.connect.ConnectConfig;
import com.netease.nimlib.push.connect.QuickConnectManager;
import com.netease.nimlib.push.lbscache.DefaultLinkCache;
import com.netease.nimlib.push.lbscache.QuicLinkCache;
import com.netease.nimlib.push.net.NetClient;
import com.netease.nimlib.push.net.lbs.LbsConnector;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.network.ReconnectManager;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.push.request.LoginRequest;
import com.netease.nimlib.push.protocol.request.LogoutRequest;
import com.netease.nimlib.push.response.LoginResponse;
import com.netease.nimlib.relay.RelayUtil;
import com.netease.nimlib.report.LbsTraceRecorder;
import com.netease.nimlib.report.LoginEventReporter;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.model.Reason;
import com.netease.nimlib.report.model.ReportType;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.util.DateUtils2;
import com.netease.nimlib.util.DeviceUtil;
import com.netease.nimlib.util.NetPinger;
import com.netease.nimlib.util.NetworkUtil2;

import app.dispatch.CallbackDispatcher;
import app.dispatch.SwitchTask;
import app.live.ui3.BottomInsetListener;
import app.text.AppHelper;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * ReconnectManager is built with this instance as its callback, so it calls back into
 * onReconnectRequired and hasPendingReconnect. Connection events arrive through
 * onConnectionChanged, and login replies arrive through onLoginResponse.
 */
public class AuthManager implements ReconnectManager.ReconnectCallback {

    /**
     * Holds the authoritative status and is read from the main-thread timeout task and from
     * network callbacks. Only updateStatusForced changes it with notification; loginInternal
     * writes UNLOGIN directly, with no notification.
     */
    private final AtomicReference<StatusCode> loginStatus = new AtomicReference<>(StatusCode.UNLOGIN);
    /**
     * False only while a manual login is in progress. onLoginResponse sets it back to true after
     * every response, and while it is false, any failure clears the stored login info and stops
     * automatic reconnection.
     */
    private boolean autoLogin = true;

    private Context context;//SDK Context
    private NetClient netClient; //长连接客户端实例
    /**
     * Non-null only while a login request is waiting for its answer. onLoginResponse,
     * closeLoginSession and onConnectionBroken clear it, and the timeout task and isLinkOpen read
     * it.
     */
    private LoginRequest loginSession; //当前请求的登录请求包
    private Handler handler;
    private ReconnectManager keepAlive; //监测网络状态的回调, 用以自动重新连接
    private NetworkMonitor networkMonitor; //网络状态监测工具
    private QuickConnectManager reconnectHelper; //短线重连连接池
    /**
     * Filled only from a successful login response. Kickout, logout and the start of a manual
     * login clear it back to null.
     */
    private volatile String routeAddress = null;//登录响应返回的地址

    // 判断当前连接类型 lbs,websocket,quic
    private LbsLink.LinkType linkMode = LbsLink.LinkType.LBS;
    // tcp连接失败次数
    private int tcpFailCount = 0;

    //超时任务
    private final RetryTimer timeoutTask = new RetryTimer() {
        // startLogin posts this task on the main-thread handler, and it is removed on a response,
        // on closeLoginSession or on a broken connection. If it still runs, the login got no
        // answer within the armed delay.
        @Override
        public void run() {
            // Resets the trace first, so a timed-out attempt does not carry its trace into the
            // next one.
            TraceManager.getInstance().resetTrace();
            LoginRequest session = AuthManager.getLoginSession(AuthManager.this);
            // A null session means the response already arrived or the session was closed, so
            // there is nothing left to time out.
            if (session == null) {
                return;
            }

            // A 408 response is built only while the status is still LOGINING. The link-failure
            // accounting below runs even if the status has moved on.
            if (AuthManager.getLoginStatus(AuthManager.this).get() == StatusCode.LOGINING) {
                Logger.logCore(AppHelper.decode("log(in )req*ues+t 3,0s -tim.eou/t"));
                LoginEventReporter.getInstance().reportLoginTimeout();
                // Wraps the request's own header with code 408. PushClient can then route it like
                // a real reply to the pending request, and waiting callers get a result.
                BaseResponse.RawPacket timeoutResponse = BaseResponse.RawPacket.wrap(session.getPacket(), (short) 408);
                PushClient.getInstance().dispatchPacket(timeoutResponse);
                // 设置连接为断开状态
                if (AuthManager.getNetClient(AuthManager.this) != null) {
                    // Resetting the client marks the connection as down, so a late reply on the
                    // old socket is not taken for the next attempt.
                    AuthManager.getNetClient(AuthManager.this).reset();
                }
            }

            // A link is recorded as failed no matter what the status check above decided.
            LbsLink lbsLink = session.getLbs();
            if (lbsLink != null) {
                if (lbsLink.isQuickConnect()) {
                    if (AuthManager.getNetClient(AuthManager.this) != null) {
                        // Quick-connect links report the failure to the pool with the second
                        // argument false. The returned deferral flag is only logged here.
                        boolean deferral = AuthManager.getReconnectHelper(AuthManager.this).onConnectFailed(AuthManager.getNetClient(AuthManager.this).getCurrentLink(), false);
                        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                                String.format(AppHelper.decode("onQ(uic)kCo*nne+ctF,ini-she.d: /%s 0%s 1%s"), deferral, AuthManager.getLoginStatus(AuthManager.this), session));
                    } else {
                        // With no client, the failure is still reported to the pool, but with a
                        // null link.
                        boolean deferral = AuthManager.getReconnectHelper(AuthManager.this).onConnectFailed(null, false);
                        Logger.logError(AppHelper.decode("Aut(hMa)nag*er"),
                                String.format(AppHelper.decode("onQ(uic)kCo*nne+ctF,ini-she.d: /lin0kCl1ien2t =3= n4ull5 %s6 %s7 %s"), deferral, AuthManager.getLoginStatus(AuthManager.this), session));
                    }
                } else {
                    // Non-quick links mark the failure only in the WebSocket or QUIC cache. A
                    // plain LBS link gets no failure record from a timeout.
                    switch (lbsLink.getLinkType()) {
                        case WEBSOCKET:
                            DefaultLinkCache.getInstance().onLinkFailed(lbsLink);
                            break;
                        case QUIC:
                            QuicLinkCache.getInstance().onLinkFailed(lbsLink);
                            break;
                        default:
                            // 其他连接采用默认流程
                            break;
                    }
                }
            }
        }
    };

    /**
     * These static accessors hand private state to the anonymous timeout task and callbacks, and
     * to helpers such as SwitchTask that live outside this class.
     */
    public static NetClient getNetClient(AuthManager manager) {
        return manager.netClient;
    }

    public static LoginRequest getLoginSession(AuthManager manager) {
        return manager.loginSession;
    }

    /**
     * Entry point to the private retryLogin for callers outside this class, such as a delayed task
     * posted by scheduleRetry.
     */
    public static void runRetryLogin(AuthManager manager, LoginInfo info, LoginResponse response) {
        manager.retryLogin(info, response);
    }

    public static AtomicReference<StatusCode> getLoginStatus(AuthManager manager) {
        return manager.loginStatus;
    }

    public static QuickConnectManager getReconnectHelper(AuthManager manager) {
        return manager.reconnectHelper;
    }

    public static Context getContext(AuthManager manager) {
        return manager.context;
    }

    /**
     * Delegates to the private logger so code outside this class can log link status in the same
     * format.
     */
    public static void logLinkStatus(LbsLink lbsLink, boolean connected) {
        logConnectionStatus(lbsLink, connected);
    }

    /**
     * Counts transport failures while in LBS mode and switches linkMode once the count reaches
     * AbTestConfig.getQuicNextFailedCount(). QUIC is chosen when test type two is on; otherwise
     * WEBSOCKET is chosen when type one is on. For example, with a threshold of 3 and type two on,
     * three 408 codes in LBS mode switch the next connect to QUIC. If neither flag is on, the
     * count still goes back to zero and the mode stays LBS.
     */
    public void incrementTcpLinkFailCount(int code) {
        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                String.format(AppHelper.decode("inc(rem)ent*Tcp+Lin,kFa-ilC.oun/t: 0%s 1%s"), linkMode, code));
        // 只有lbs模式且有网时才记录失败次数
        if (linkMode != LbsLink.LinkType.LBS || !NetworkHelper.isNetworkAvailable(NimCore.getAppContext())) {
            return;
        }
        // Only codes 408, 415 and 1000 count as transport failures. Any other code leaves the
        // counter unchanged.
        if (code == 408 || code == 415 || code == 1000) {
            tcpFailCount++;
            Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                    String.format(AppHelper.decode("inc(rem)ent*Tcp+Lin,kFa-ilC.oun/t: 0%s"), tcpFailCount));
            // Quic 策略生效
            if (tcpFailCount >= AbTestConfig.getQuicNextFailedCount()) {
                if (AbTestConfig.isQuicNextTypeTwoEnabled()) {
                    Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                            String.format(AppHelper.decode("inc(rem)ent*Tcp+Lin,kFa-ilC.oun/t: 0swi1tch2 to3 QU4IC")));
                    linkMode = LbsLink.LinkType.QUIC;
                } else if (AbTestConfig.isQuicNextTypeOneEnabled()) {
                    Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                            String.format(AppHelper.decode("inc(rem)ent*Tcp+Lin,kFa-ilC.oun/t: 0swi1tch2 to3 WE4BSO5CKE6T")));
                    linkMode = LbsLink.LinkType.WEBSOCKET;
                }
                // Passing false zeroes the count but keeps the mode that was just chosen.
                resetTcpLinkFailCount(false);
            }
        }
    }

    /**
     * Passing true also puts the mode back to LBS. That happens after a successful LBS login and
     * whenever connect falls back from QUIC or WebSocket to an LBS request.
     */
    public void resetTcpLinkFailCount(boolean resetLinkMode) {
        String tag = AppHelper.decode("Aut(hMa)nag*er");
        BottomInsetListener.appendAndLog("res(etT)cpL*ink+Fai,lCo-unt.:", new StringBuilder(), resetLinkMode, tag);
        tcpFailCount = 0;
        if (resetLinkMode) {
            linkMode = LbsLink.LinkType.LBS;
        }
    }

    /**
     * Must run before loginInternal or connect, because both use netClient and keepAlive. The
     * QuickConnectManager wraps the same client that connect later resets.
     */
    public void init(Context context, NetClient netClient) {
        this.context = context;
        this.netClient = netClient;
        reconnectHelper = new QuickConnectManager(netClient);
        networkMonitor = new NetworkMonitor();
        keepAlive = new ReconnectManager(this);

        // 若已经存在登录信息，则直接尝试登录
        if (isAccountValid()) {
            // Login info stored from an earlier session makes init start an automatic login at
            // once, without a caller asking.
            loginInternal(NimCore.getLoginInfo(), true, false);
        }
    }

    /**
     * Synchronized on the same monitor as connect, so a connect in progress finishes before the
     * fields are cleared. After release, connect returns false because netClient is null.
     */
    public synchronized void release() {
        NimCore.setLoginInfo(null);
        context = null;
        netClient = null;
        reconnectHelper = null;
        if (networkMonitor != null) {
            networkMonitor.stop();
            networkMonitor = null;
        }
        if (keepAlive != null) {
            keepAlive.shutdown();
            keepAlive = null;
        }
    }

    /**
     * Forwards only when init has run and release has not. keepAlive decides whether to reconnect.
     */
    public void onNetworkAvailable() {
        if (keepAlive != null) {
            keepAlive.onNetworkAvailable();
        }
    }

    /**
     * Maps clientType 2 to FORBIDDEN, 3 to KICK_BY_OTHER_CLIENT, and any other value to KICKOUT.
     * The message is attached to the chosen StatusCode before it is published.
     */
    public void onKickout(int clientType, int kickoutReason, String kickOutMsg, int kickoutSource) {
        routeAddress = null;
        StatusCode status = StatusCode.KICKOUT;
        if (clientType == 2) {
            status = StatusCode.FORBIDDEN;
        } else if (clientType == 3) {
            status = StatusCode.KICK_BY_OTHER_CLIENT;
        }

        status.setDesc(kickOutMsg);

        NimStatusHolder.setKickoutCode(kickoutReason);
        NimStatusHolder.setKickoutSource(kickoutSource);

        // This update is not forced. If the current status already reports wontAutoLogin, the
        // kickout status is dropped.
        updateStatus(status);
    }

    /**
     * Only 2 (connected) and 0 (disconnected) are acted on. Any other value is ignored.
     */
    public void onConnectionChanged(int newStatus, Throwable throwable) {
        switch (newStatus) {

            case 2:  // 网络已经连接上
                Logger.logDebug(AppHelper.decode("cor(e"), AppHelper.decode("on (con)nec*tio+n c,han-ged. to/ CO0NNE1CTE2D"));
                onConnectionEstablished();
                break;

            case 0: // 网络已经断开
                Logger.logDebug(AppHelper.decode("cor(e"), AppHelper.decode("on (con)nec*tio+n c,han-ged. to/ DI0SCO1NNE2CTE3D"));
                onConnectionBroken(throwable);
                break;

            default:
                break;
        }
    }

    /**
     * Works through the response in a fixed order. It stops the timeout, records link success or
     * failure, clears the session, stores the route, handles codes 398 and 399, and finally
     * updates status. An early return on a quick-connect deferral skips every later step, so
     * loginSession stays set.
     */
    public void onLoginResponse(LoginResponse loginResponse) {
        short pushCode = loginResponse.getStatusCode();
        boolean success = (pushCode == 200);
        StatusCode statusCode = StatusCode.statusOfResCode(pushCode);

        // 移除超时的回调
        getHandler().removeCallbacks(timeoutTask);

        // 记录有问题的连接
        LoginRequest session = loginSession;
        if (session != null) {
            LbsLink lbsLink = session.getLbs();
            if (lbsLink != null) {
                // When a quick-connect login fails, the connection is dropped. A wontAutoLogin
                // result is sent straight back over IPC. Otherwise, any code except 399 asks the
                // pool whether to try another link, and a true answer returns at once. Code 399
                // falls through to handleLbsRetry.
                if (lbsLink.isQuickConnect()) {
                    if (success) {
                        reconnectHelper.onConnectSuccess(lbsLink);
                    } else {
                        netClient.reset(); // 登录失败，断开连接
                        if (statusCode.wontAutoLogin()) {
                            notifyLoginResult(loginResponse);
                        } else {
                            if (pushCode != 399) {
                                boolean deferral = reconnectHelper.onConnectFailed(lbsLink, true);
                                if (deferral) {
                                    return;
                                }
                                notifyLoginResult(loginResponse);
                            }
                        }
                    }
                } else {
                    switch (lbsLink.getLinkType()) {
                        // A successful LBS login removes that link from LbsConnector and returns
                        // the fail counter and mode to LBS.
                        case LBS:
                            if (success) {
                                LbsConnector.getInstance().removeLink(lbsLink);
                                resetTcpLinkFailCount(true);
                            }
                            break;
                        case WEBSOCKET:
                            if (success) {
                                DefaultLinkCache.getInstance().recordConnectSuccess(lbsLink.host, lbsLink.port);
                            } else if (pushCode == 408 || pushCode == 415) {
                                DefaultLinkCache.getInstance().onLinkFailed(lbsLink);
                            }
                            break;
                        case QUIC:
                            if (success) {
                                QuicLinkCache.getInstance().recordConnectSuccess(lbsLink.host, lbsLink.port);
                            } else if (pushCode == 408 || pushCode == 415) {
                                QuicLinkCache.getInstance().onLinkFailed(lbsLink);
                            }
                            break;
                        default:
                            // 其他连接采用默认流程
                            break;
                    }
                }
            }
        }
        // After this line isLinkOpen returns false, and any timeout still queued finds no session.
        loginSession = null; // 已响应，取消当前登录请求

        // 登录成功更新本地地址缓存
        if (success) {
            // routeAddress is updated only on a 200 response. getRouteAddress keeps returning the
            // previous value or null otherwise.
            routeAddress = loginResponse.getInfo().getAddress();

            NimCore.onLoginSuccess();
        }

        // 按响应码安排重试
        scheduleRetry(loginResponse);

        // HA
        handleLbsRetry(loginResponse);

        // A failed manual login stops automatic reconnection and clears the stored info. A manual
        // failure then does not turn into background retries with the same credentials.
        if (!autoLogin && !success) {
            // 手动登录失败，停止自动重连
            ReconnectManager keepAlive = this.keepAlive;
            if (keepAlive != null) {
                keepAlive.shutdown();
            }
            NimCore.setLoginInfo(null);
        }
        // 重置为自动登录
        autoLogin = true;

        // For statuses that must not retry, both the connection and the stored credentials are
        // dropped. This happens before the status is published.
        if (statusCode.wontAutoLogin()) { // 这种状态不应该重连,重置登录信息
            netClient.reset();
            NimCore.setLoginInfo(null);
        }

        // 更新SDK状态
        updateStatus(statusCode);

        // Background jobs are scheduled only once the login is confirmed.
        if (statusCode == StatusCode.LOGINED) {
            JobManager.getInstance().schedule(NimCore.getAppContext());
        }

        // Passing forced=true gets past the wontAutoLogin guard in updateStatusForced, so
        // FORBIDDEN can be replaced by UNLOGIN right after it is published.
        if (NimCore.getOptions().enableLoseConnection) { // 支持被踢断连时，FORBIDDEN 直接置为 UNLOGIN
            if (statusCode == StatusCode.FORBIDDEN) {
                updateStatusForced(StatusCode.UNLOGIN, true);
            }
        }

    }

    /**
     * True only when a login request is in flight and its link came from the quick-connect pool.
     * closeLoginSession reads it before clearing the session.
     */
    public boolean isLinkOpen() {
        LoginRequest session = loginSession;
        if (session == null) return false;
        LbsLink lbsLink = session.getLbs();
        if (lbsLink == null) return false;
        return lbsLink.isQuickConnect();
    }

    /**
     * Asks ReconnectManager to reconnect if its own state calls for it. Before init, or after
     * release, nothing happens.
     */
    public void startKeepAlive() {
        if (keepAlive != null) {
            keepAlive.reconnectIfNeeded();
        }
    }

    /**
     * Repackages the response as a RawPacket, with its header, raw body and status as ackId, and
     * sends it over IPC. The paths that skip or give up on a retry use it so the caller still
     * receives the failure.
     */
    public void notifyLoginResult(LoginResponse loginResponse) {
        BaseResponse.RawPacket response = new BaseResponse.RawPacket();
        response.header = loginResponse.getPacket();
        response.body = loginResponse.getRawResponse();
        response.ackId = loginResponse.getStatus();
        IpcSender.send(response);
    }

    /**
     * Same as the four-argument form with ignoreLastFailRecord set to false, so cached links keep
     * their normal connect timeout.
     */
    public void loginInternal(LoginInfo loginInfo, boolean autoLogin, boolean isRetry) {
        loginInternal(loginInfo, autoLogin, isRetry, false);
    }

    /**
     * Throws IllegalArgumentException for null or invalid info. The retry paths wrap the call and
     * send the original response back if it throws. Steps run in order: report the start, restart
     * PushClient if already LOGINED, force UNLOGIN, store the info and autoLogin flag, then
     * connect.
     */
    public void loginInternal(LoginInfo info, boolean autoLogin, boolean isRetry, boolean ignoreLastFailRecord) {
        if (info == null || !info.valid()) {
            throw new IllegalArgumentException(AppHelper.decode("Log(inI)nfo* is+ in,val-id!"));
        }

        if (autoLogin) {
            Logger.logCore(AppHelper.decode("do (SDK) au*to +log,in,- ac.cou/nt=") + info.getAccount() + AppHelper.decode(", c(ust)omC*lie+ntT,ype-=") + info.getCustomClientType());
        } else {
            // 手动发起登录
            routeAddress = null;
            Logger.logCore(AppHelper.decode("do (use)r m*anu+al ,log-in,. ac/cou0nt=") + info.getAccount() + AppHelper.decode(", c(ust)omC*lie+ntT,ype-=") + info.getCustomClientType());
        }

        // 埋点，登录事件开始
        LoginEventReporter.getInstance().reportLoginStart(info, autoLogin, isRetry);

        // 如果有重复登录，重置下状态
        if (loginStatus.get() == StatusCode.LOGINED) {
            Logger.logCore(AppHelper.decode("SDK( st)atu*s i+s L,OGI-NED., c/urr0ent1 ac2cou3nt=") + NimCore.getCurrentAccount() + AppHelper.decode(", r(ese)t !*!!"));
            NimCore.setLoginInfo(null);
            // When a login arrives while already LOGINED, the stored info is cleared and
            // PushClient restarts. The new account then starts from a fresh connection.
            PushClient.getInstance().restart();
        }

        // 手动重置为UNLOGIN
        loginStatus.set(StatusCode.UNLOGIN);

        // 缓存用户登录信息
        this.autoLogin = autoLogin;
        // autoLogin must be set before connect, because buildLoginPacket and every failure path
        // read it.
        NimCore.setLoginInfo(info, autoLogin);

        AppInfoRecorder.record(context, NimCore.getAppKey());

        NetPinger.logNetworkInfo();

        // The boolean returned by connect is ignored here. A failed precondition only shows up in
        // the log.
        connect(ignoreLastFailRecord);
    }

    /**
     * The login info is cleared first. When the disconnect below triggers connection callbacks,
     * isAccountValid is then false, so they neither log in again nor reconnect.
     */
    public void logout() {
        // 清除路由地址缓存
        routeAddress = null;

        // 重置当前账号的登录信息
        NimCore.setLoginInfo(null);

        // 停止掉登录超时任务
        closeLoginSession();

        // 断开网络连接
        NetClient client = netClient;
        if (client != null) {
            // The connection is dropped before the LogoutRequest is handed to PushClient.
            client.disconnect(true, AppHelper.decode("nor(mal) lo*gou+t"));
        }

        // 发送登出请求
        PushClient.getInstance().sendRequest(new LogoutRequest());

        // 更新SDK状态(完成状态回调通知)
        updateStatus(StatusCode.UNLOGIN);

        // 停止任务调度器
        JobManager.getInstance().cancel(NimCore.getAppContext());
    }

    /**
     * Handles only code 399. It registers a callback, sets the LBS-requesting flag and starts a
     * fresh LBS request. The login info, app key and autoLogin flag are captured now, because
     * autoLogin is reset to true right after this returns.
     */
    public void handleLbsRetry(LoginResponse loginResponse) {
        if (loginResponse.getStatusCode() != 399) {
            return;
        }

        final LoginInfo loginInfo = NimCore.getLoginInfo();
        final String serviceKey = NimCore.getAppKey();
        boolean isAutoLogin = autoLogin;
        LbsConnector.getInstance().addCallback(new NativeHighAvailableGetLbsResponseCallback() {
            @Override
            public void onGetLbsResponse(int lbsCode, String response) {
                // Only the first result after the flag was set is handled. The callback then
                // removes itself and clears the flag, so later results are ignored.
                if (!NimCore.isLbsRequesting()) {
                    return;
                }

                LbsConnector.getInstance().removeCallback(this);
                NimCore.setLbsRequesting(false);

                // A manual login with valid info, for which NimCore.isRecordValid reports no valid
                // 399 record, is retried on the main thread. A manual login that fails that test
                // gets the original response sent back instead. Automatic logins are left to
                // keepAlive.
                if (!isAutoLogin && loginInfo != null && loginInfo.valid()
                        && !NimCore.isRecordValid(399, NimCore.getAppKey(), loginInfo.getAccount())) {
                    HandlerThreadManager.getMainHandler(AuthManager.getContext(AuthManager.this)).post(() -> retryOnFailure(loginInfo, lbsCode, loginResponse));
                } else if (!isAutoLogin) {
                    notifyLoginResult(loginResponse);
                }

                // Saves a 399 record for this app key and account. This is the record that
                // isRecordValid looks up the next time a 399 arrives.
                if (loginInfo != null && loginInfo.valid()) {
                    NimCore.saveLoginRecord(399, serviceKey, loginInfo);
                } else {
                    Logger.logCore(String.format(AppHelper.decode("can(cel) re*cor+din,g m-et .%s,/ lo0gin1 in2fo 3is 4not5 va6lid"),
                            Short.valueOf((short) 398)));
                }
            }

            // Retries as a manual login marked isRetry. If loginInternal throws, for example on
            // info that has become invalid, the original response is sent back so the caller is
            // not left waiting.
            private void retryOnFailure(LoginInfo loginInfo, int lbsCode, LoginResponse response) {
                try {
                    loginInternal(loginInfo, false, true);
                } catch (Throwable e) {
                    LogHelper.logWarningWithException(String.format(AppHelper.decode("ret(ry )man*ual+ lo,gin- wi.th /%s 0err1or"), lbsCode), e);
                    notifyLoginResult(response);
                }
            }
        });
        // The flag is set after the callback is registered and before the request starts, so the
        // first result passes the check at the top of the callback.
        NimCore.setLbsRequesting(true);
        LbsConnector.getInstance().startRequest();
    }

    /**
     * Handles only code 398. A manual login with valid info and no valid 398 record is retried
     * after 5000 + nextInt(10000) ms, which is 5000 to 14999 ms. For example, a draw of 3200 gives
     * an 8200 ms delay. The random spread keeps many clients from retrying at the same moment.
     */
    public void scheduleRetry(LoginResponse loginResponse) {
        if (loginResponse.getStatusCode() != 398) {
            return;
        }

        final LoginInfo loginInfo = NimCore.getLoginInfo();
        final String serviceKey = NimCore.getAppKey();
        boolean isAutoLogin = autoLogin;

        if (!isAutoLogin && loginInfo != null && loginInfo.valid()
                && !NimCore.isRecordValid(398, serviceKey, loginInfo.getAccount())) {
            int randomMills = 5000 + (new Random()).nextInt(10000);
            HandlerThreadManager.getMainHandler(context).postDelayed(new SwitchTask(AuthManager.this, 4, loginInfo, loginResponse), randomMills);
        } else if (!isAutoLogin) {
            notifyLoginResult(loginResponse);
        }

        // The record is saved after every 398 with valid info, whether or not a retry was
        // scheduled.
        if (loginInfo != null && loginInfo.valid()) {
            NimCore.saveLoginRecord(398, serviceKey, loginInfo);
        } else {
            Logger.logCore(String.format(AppHelper.decode("can(cel) re*cor+din,g m-et .%s,/ lo0gin1 in2fo 3is 4not5 va6lid"),
                    Short.valueOf((short) 398)));
        }
    }

    /**
     * Same as the retry inside handleLbsRetry, but the log names code 398.
     */
    private void retryLogin(LoginInfo loginInfo, LoginResponse response) {
        try {
            loginInternal(loginInfo, false, true);
        } catch (Throwable e) {
            LogHelper.logWarningWithException(String.format(AppHelper.decode("ret(ry )man*ual+ lo,gin- wi.th /%s 0err1or"), Short.valueOf((short) 398)), e);
            notifyLoginResult(response);
        }
    }

    /**
     * keepAlive learns of every foreground change, but the net client is told only when the app
     * comes to the foreground.
     */
    public void onIpcEvent(AppStateEvent event) {
        if (keepAlive != null) {
            keepAlive.onAppForegroundChanged(event);
        }
        if (netClient != null) {
            if (event.isForeground()) {
                netClient.onAppForeground();
            }
        }
    }

    //////////////////////////////////////////////////////////
    //////////////// implements ReconnectCallback ////////////
    //////////////////////////////////////////////////////////

    @Override
    public void onReconnectRequired() {
        // 断开网络
        Logger.logCore(AppHelper.decode("on (net)wor*k u+nav,ail-abl.e"));
        // ReconnectManager calls this when it decides the link must be dropped. The client is
        // reset, and for a manual login the info is cleared so no automatic reconnect follows. The
        // status then moves to NET_BROKEN.
        netClient.reset();
        // 如果是手动发起的连接操作，不做重连处理
        if (!autoLogin) {
            Logger.logCore(AppHelper.decode("onN(etw)ork*Una+vai,lab-le .in /man0ual1 lo2gin3, s4top5 au6to 7rec8onn9ect"));
            NimCore.setLoginInfo(null);
        }
        updateStatus(StatusCode.NET_BROKEN);
    }

    /**
     * Called by ReconnectManager to start a reconnect. It returns false without connecting when
     * already LOGINING or LOGINED, or when CONNECTING while the foreground strategy is on.
     * Otherwise it returns what connect returns: true once an attempt has started, false on
     * invalid info or a missing client.
     */
    @Override
    public boolean hasPendingReconnect() {
        if (AbTestConfig.isForegroundStrategyEnabled() && loginStatus.get() == StatusCode.CONNECTING) {
            // 前后台切换策略开启，正在连接中，不需要触发延迟重连
            return false;
        }
        // 登录中或已登录时不再触发重连
        if (loginStatus.get() == StatusCode.LOGINING || loginStatus.get() == StatusCode.LOGINED) {
            return false;
        }
        LoginEventReporter.getInstance().reportLoginStart(NimCore.getLoginInfo(), true, true);
        return connect(false);
    }

    /**
     * Reads the stored info on each call, so a logout or failure that clears it takes effect at
     * once.
     */
    private boolean isAccountValid() {
        return NimCore.getLoginInfo() != null && NimCore.getLoginInfo().valid();
    }

    /**
     * isLinkOpen is read before loginSession is cleared, because it depends on the session. The
     * pending request gets a wrapped 408 response so its caller completes. Any error is caught and
     * logged, so logout goes on to disconnect and send LogoutRequest.
     */
    private void closeLoginSession() {
        try {
            BaseRequest session = loginSession;
            if (session != null) {
                Logger.logCore(AppHelper.decode("log(in )is *clo+se"));
                boolean linkOpen = isLinkOpen();
                loginSession = null; // 重置当前的LOGIN
                getHandler().removeCallbacks(timeoutTask); // 关闭超时任务
                LoginEventReporter.getInstance().reportDisconnect(415, Reason.DEFAULT);

                BaseResponse.RawPacket logoutResponse = BaseResponse.RawPacket.wrap(session.getPacket(), (short) 408);
                PushClient.getInstance().dispatchPacket(logoutResponse);
                // Only a quick-connect link interrupted mid-login gets its connected flag consumed
                // in the pool.
                if (linkOpen) {
                    // 连接过程中被打断
                    // 状态修正回去
                    reconnectHelper.consumeConnectedFlag();
                }
                TrackReporter.reportStopBusiness(session.getPacket(), 415, ReportType.BUSINESS, Reason.DEFAULT);
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("log(out)Clo*seL+ogi,n e-rro.r"), e);
        }
    }

    /**
     * 处理网络状态变更后续情况
     */
    private void onConnectionEstablished() {
        // 没有有效账号时不登录
        if (!isAccountValid()) {
            // Once logout or a failure has cleared the login info, a newly established connection
            // sends no login.
            return;
        }

        // The field is copied to a local because release can set it to null, and the link is read
        // only when a client exists.
        NetClient client = this.netClient;
        LbsLink lbsLink = client == null ? null : client.getCurrentLink();
        if (lbsLink != null) {
            // A WebSocket link is marked connected in DefaultLinkCache. Every other type is
            // reported as a success to the quick-connect pool. Both then log in over the same
            // link.
            switch (lbsLink.getLinkType()) {
                case WEBSOCKET:
                    DefaultLinkCache.getInstance().markAddressConnected(lbsLink.host, lbsLink.port);
                    startLogin(lbsLink);
                    break;
                default: {
                    AuthManager.this.reconnectHelper.reportConnectSuccess(lbsLink);
                    startLogin(lbsLink);
                }
                break;
            }
        } else {
            Logger.logError(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("onC(onn)ect*ion+Est,abl-ish.ed /wit0hou1t c2urr3ent4Lin5kAd6dre7ss"));
            // With no known link the login still goes out, and startLogin arms the default
            // timeout, not the quick-connect one.
            startLogin(null);
        }
    }

    /**
     * Registers a callback with LbsConnector that connects to the address it delivers. The client
     * is read again when the callback runs, because release may have cleared it in the meantime.
     */
    private void requestLbsAddress() {
        LbsConnector.getInstance().addCallback(new ResultCallback() {
            public void onAddressReady(LbsLink lbsLink) {
                NetClient client = AuthManager.getNetClient(AuthManager.this);
                Logger.logCore(AppHelper.decode("con(nec)t s*erv+er ")
                        + lbsLink
                        + AppHelper.decode(", r(el=")
                        + !RelayUtil.isRelay());
                if (client == null) {
                    Logger.logError(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get(Lin)kAd*dre+ss ,onC-all.bac/k l0ink1Cli2ent3 ==4 nu5ll"));
                    return;
                }
                client.connect(lbsLink);
            }

            @Override
            public void onCallback(Object result) {
                // The result is cast to LbsLink with no type check, so the connector must deliver
                // an LbsLink.
                onAddressReady((LbsLink) result);
            }
        });
    }

    /**
     * 连接：检查账号信息合法性，重置连接状态，按当前链路类型发起连接
     */
    private synchronized boolean connect(boolean ignoreLastFailRecord) {
        // 检查参数的合法性
        if (!isAccountValid()) {
            // Without valid info no connection is opened and false is returned.
            // hasPendingReconnect passes this false on to ReconnectManager.
            Logger.logCore(AppHelper.decode("can(cel) co*nne+ct,, as- au.th /inf0o i1s i2nva3lid4!"));
            return false;
        }

        NetClient client = this.netClient;
        if (client == null) {
            Logger.logCore(AppHelper.decode("aut(h c)onn*ect+, l,ink-Cli.ent/===0nul1l!!"));
            return false;
        }

        // 设置当前的SDK连接状态
        client.reset();
        // Despite the method name, this update is not forced. If the current status reports
        // wontAutoLogin, it stays in place and CONNECTING is not published.
        updateStatusForced(StatusCode.CONNECTING, false);

        // keepAlive is started on every connect attempt, so it watches the network from the first
        // try.
        if (keepAlive != null)
            keepAlive.start(context);
        QuickConnectManager reconnectHelper = AuthManager.this.reconnectHelper;
        // The quick-connect pool goes first. If it starts a connection, linkMode is not used for
        // this attempt.
        if (reconnectHelper != null && reconnectHelper.connect()) {
            return true;
        }

        // 按链路类型发起连接
        switch (linkMode) {
            // The default mode waits for LbsConnector to deliver an address through the callback.
            case LBS: {
                requestLbsAddress();
                break;
            }
            // QUIC is used only while test type two is still on and QuicLinkCache has a link.
            // Otherwise the mode is reset to LBS, so later attempts also take the LBS route until
            // enough failures switch it again.
            case QUIC: {
                if (AbTestConfig.isQuicNextTypeTwoEnabled()) {
                    // 根据LinkCache直接生成quic地址
                    LbsLink quicLink = QuicLinkCache.getInstance().getCurrentLink();
                    if (quicLink != null) {
                        connectQuic(quicLink, ignoreLastFailRecord);
                    } else {
                        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("QUI(C f)all*bac+k t,o t-cp .as /no 0lin1kAd2dre3ss"));
                        resetTcpLinkFailCount(true);
                        requestLbsAddress();
                    }
                } else {
                    Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("QUI(C f)all*bac+k t,o t-cp .as /isQ0uic1Lin2kEn3abl4ed 5fal6se"));
                    resetTcpLinkFailCount(true);
                    requestLbsAddress();
                }
                break;
            }
            // WebSocket follows the same rule with test type one and DefaultLinkCache, and falls
            // back to LBS the same way.
            case WEBSOCKET: {
                if (AbTestConfig.isQuicNextTypeOneEnabled()) {
                    LbsLink websocketLink = DefaultLinkCache.getInstance().getCurrentLink();
                    if (websocketLink != null) {
                        startLoginWebSocket(websocketLink, ignoreLastFailRecord);
                    } else {
                        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("WEB(SOC)KET* fa+llb,ack- to. tc/p a0s n1o l2ink3Add4res5s"));
                        resetTcpLinkFailCount(true);
                        requestLbsAddress();
                    }
                } else {
                    Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("WEB(SOC)KET* fa+llb,ack- to. tc/p a0s i1sWe2bso3cke4tLi5nkE6nab7led8 fa9lse"));
                    resetTcpLinkFailCount(true);
                    requestLbsAddress();
                }
                break;
            }
        }
        // Returns true even when only an address request was queued. The connection itself is
        // reported later through onConnectionChanged.
        return true;
    }

    /**
     * Publishes LOGINING, creates a new request bound to the link, and sends it with a timeout
     * armed. If buildLoginPacket returns null, no request is sent. Instead, a response tagged 398
     * with the request's serial is handed to PushClient.onNotify as if it had been received, and
     * no timeout is armed.
     */
    private void startLogin(LbsLink lbsLink) {
        // 更新登录状态
        updateStatus(StatusCode.LOGINING);

        // 重置开始时间，计算登录耗时
        LoginEventReporter.getInstance().refreshStartTime();

        // 构造逻辑数据包
        loginSession = new LoginRequest(lbsLink);
        PropertyMap loginData = buildLoginPacket();
        if (loginData == null) {
            LoginResponse response = new LoginResponse();
            PacketHeader header = loginSession.getPacket();
            header.setTag((short) 398);
            response.setPacket(header);
            response.setStatus(loginSession.getSerial());
            PushClient.getInstance().onNotify(response);
            return;
        }
        // The packet data is attached only after the null check, so a request without a payload is
        // never sent.
        loginSession.setData(loginData);
        PushClient.getInstance().sendRequest(loginSession);

        // 启动登录超时任务
        getHandler().removeCallbacks(timeoutTask);
        timeoutTask.resetStartTime();
        // A quick-connect link with quick connect enabled uses the WebSocket timeout from
        // ConnectConfig. Any other case reloads the retry interval from the config.
        if (lbsLink != null && lbsLink.isQuickConnect() && ConnectConfig.getInstance().isQuickConnectEnabled()) {
            timeoutTask.setDelay(ConnectConfig.getInstance().getWebSocketTimeout());
        } else {
            timeoutTask.initDelay();
        }
        getHandler().postDelayed(timeoutTask, timeoutTask.getDelay());
    }

    /**
     * When ignoreLastFailRecord is true, the link timeout is cut to two thirds of the configured
     * value; for example, 9000 ms becomes 6000 ms. The 2L makes the product long before the
     * division.
     */
    private void startLoginWebSocket(LbsLink lbsLink, boolean ignoreLastFailRecord) {
        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("con(nec)t s*erv+er ,web-soc.ket/: %0s %1s"), lbsLink, ignoreLastFailRecord));
        // 处理webSocket类型断连的连接超时时间
        if (ignoreLastFailRecord) {
            lbsLink.setTimeout(AbTestConfig.getQuicNextConnectTimeout() * 2L / 3L);
        }

        // 开启webSocket连接
        netClient.connect(lbsLink);
    }

    /**
     * Uses the same two-thirds timeout rule as startLoginWebSocket, then connects to the cached
     * QUIC link.
     */
    private void connectQuic(LbsLink quicLink, boolean ignoreLastFailRecord) {
        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("con(nec)t s*erv+er ,qui-c: .%s /%s"), quicLink, ignoreLastFailRecord));

        // 处理Quic类型断连的连接超时时间
        if (ignoreLastFailRecord) {
            quicLink.setTimeout(AbTestConfig.getQuicNextConnectTimeout() * 2L / 3L);
        }

        // 开启quic连接
        netClient.connect(quicLink);
    }

    /**
     * 处理网络中断
     */
    private void onConnectionBroken(Throwable throwable) {
        // 校验当前网络情况
        boolean connected = NetworkUtil2.isConnected(context);
        // This connectivity flag decides the final status, UNLOGIN or NET_BROKEN, and its text
        // goes into the reports.
        String networkCheckerStatus = AppHelper.decode("on (con)nec*tio+n b,rok-en,. ne/two0rk 1con2nec3ted4=") + connected;
        Logger.logCore(networkCheckerStatus);

        // 获取当前使用的link信息用作上报
        NetClient netClient = this.netClient;
        LbsLink currLink = netClient == null ? null : netClient.getCurrentLink();
        // 检测连接是否正常
        if (connected) {
            // The connection is probed only when the device is online and the broken link is
            // known. Without connectivity there is nothing to probe.
            if (networkMonitor != null && currLink != null) {
                // 探测连接状态
                networkMonitor.probe(currLink.host, 2, currLink.host, currLink.port, 5, new CallbackDispatcher(currLink, 10));
            }
            TraceManager.getInstance().flushTrace();
        }

        // 处理登录异常
        LbsExtension lbsExtension = null;
        // An unanswered login is dropped along with its timeout. When no login was pending, the
        // link result is reported instead, and the extension is kept for the final finishLogin
        // call.
        if (loginSession != null) {
            Logger.logCore(AppHelper.decode("log(in )is *bro+ken"));
            loginSession = null; /* 清理登录状态 */
            getHandler().removeCallbacks(timeoutTask); /* 关闭超时任务 */
        } else {
            // 上报用户侧通道遇到的错误码
            NetClient client = this.netClient;
            LbsLink reportLink = client != null ? client.getCurrentLink() : null;
            lbsExtension = LbsTraceRecorder.getInstance().sendLinkResult(networkCheckerStatus, reportLink, NetClient.ErrorSource.CONNECTION);
            // 记录异常原因到log时间点中
            LoginEventReporter.getInstance().scheduleExtension(lbsExtension);
        }

        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                String.format(AppHelper.decode("onC(onn)ect*ion+Bro,ken- %s. %s/ %s"), isAccountValid(), LbsLink.toLogString(currLink), throwable));
        // Failover is handled only with a known link and valid info. A quick-connect link that the
        // pool defers returns here, before any status update.
        if (currLink != null) {
            if (isAccountValid()) {
                reconnectHelper.reportConnectFailure(currLink, throwable);
                if (currLink.isQuickConnect()) {
                    boolean deferral = reconnectHelper.onConnectFailed(currLink, true);
                    if (deferral) {
                        return;
                    }
                } else {
                    switch (currLink.getLinkType()) {
                        case LBS: {
                            // In LBS mode, while still CONNECTING and online, a pending login with
                            // second equal to 1 is started again through PushClient with session
                            // flag 415. This needs the manual-retry test on and a cached link for
                            // an enabled alternate transport, and it skips the status update
                            // below.
                            if (loginStatus.get() == StatusCode.CONNECTING && NetworkHelper.isNetworkAvailable(NimCore.getAppContext())) {
                                boolean isQuicNextManualRetry = AbTestConfig.isQuicNextManualRetry();
                                Pair<LoginInfo, Integer> nextLogin = NimCore.getPendingLogin();
                                Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("che(ck )sta*tus+ to, lo-gin. ag/ain0: %1s %2s %3s"), loginStatus, nextLogin, isQuicNextManualRetry));
                                if (isQuicNextManualRetry && nextLogin != null && nextLogin.first != null && nextLogin.second == 1
                                        && (AbTestConfig.isQuicNextTypeTwoEnabled() && QuicLinkCache.getInstance().getCurrentLink() != null
                                        || AbTestConfig.isQuicNextTypeOneEnabled() && DefaultLinkCache.getInstance().getCurrentLink() != null)) {
                                    PushClient.getInstance().setSessionFlags(415);
                                    PushClient.getInstance().loginInternal(nextLogin.first, true);
                                    return;
                                }
                            }
                            break;
                        }
                        case WEBSOCKET: {
                            // 已登录且未开启出错跳过时不处理地址缓存
                            if (NimStatusHolder.getStatus() == StatusCode.LOGINED && !AbTestConfig.isQuicNextSkipOnError()) {
                                break;
                            }
                            DefaultLinkCache.getInstance().onLinkFailed(currLink);
                            break;
                        }
                        case QUIC: {
                            // 已登录且未开启出错跳过时不处理地址缓存
                            if (NimStatusHolder.getStatus() == StatusCode.LOGINED && !AbTestConfig.isQuicNextSkipOnError()) {
                                break;
                            }
                            QuicLinkCache.getInstance().onLinkFailed(currLink);
                            break;
                        }
                        default:
                            break;
                    }
                }
            } else {          /* 无需触发重连的情况：已经重置了当前的用户信息 */
                Logger.logError(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("onC(onn)ect*ion+Bro,ken- is.Acc/oun0tVa1lid2 fa3lse4 %s"), throwable));
            }
        } else {
            Logger.logError(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("onC(onn)ect*ion+Bro,ken- wi.tho/ut 0cur1ren2tLi3nkA4ddr5ess6 %s"), throwable));
        }
        if (loginSession != null) {
            LoginEventReporter.getInstance().reportDisconnect(415, Reason.FAILED);
        } else if (QuickConnectManager.isTimeoutException(throwable)) {
            LoginEventReporter.getInstance().finishLogin(408, networkCheckerStatus, lbsExtension);
        } else {
            LoginEventReporter.getInstance().finishLogin(415, networkCheckerStatus, lbsExtension);
        }
        // An online device drops to UNLOGIN and an offline one to NET_BROKEN, subject to the
        // wontAutoLogin guard in updateStatusForced.
        updateStatus(connected ? StatusCode.UNLOGIN : StatusCode.NET_BROKEN);
        // For a manual login, a broken connection ends all retries. Reconnection stops and the
        // stored info is cleared.
        if (!autoLogin) {
            // 手动登录时停止自动重连
            if (keepAlive != null)
                keepAlive.shutdown();
            Logger.logCore(AppHelper.decode("onC(onn)ect*ion+Bro,ken- in. ma/nua0l l1ogi2n, 3sto4p a5uto6 re7con8nec9t"));
            NimCore.setLoginInfo(null);
        }
    }

    /**
     * 更新SDK客户端的当前状态到应用进程,并发送通知
     */
    private void updateStatus(StatusCode status) {
        // Never forced, so it cannot replace a status whose wontAutoLogin is true.
        updateStatusForced(status, false);
    }

    /**
     * Setting the same status again does nothing. A non-forced change away from a status whose
     * wontAutoLogin is true is dropped. For example, after such a status a later non-forced
     * NET_BROKEN never reaches listeners. Moving into such a status shuts keepAlive down before
     * the value is stored.
     */
    public void updateStatusForced(StatusCode status, boolean forced) {
        StatusCode oldStatus = this.loginStatus.get();
        StatusCode newStatus = status;
        if (oldStatus == newStatus) {
            return;
        }

        // 非强制更新时，不会自动登录的旧状态不再变更
        if (!forced && oldStatus.wontAutoLogin()) {
            return;
        }
        // 新状态不会自动登录时，关闭keepAlive
        if (newStatus.wontAutoLogin()) {
            if (keepAlive != null)
                keepAlive.shutdown();
        }

        this.loginStatus.set(status);

        // The field is read into a local once, so a release running at the same time cannot make
        // it null between the check and the call.
        ReconnectManager keepAlive = this.keepAlive;
        if (keepAlive != null) {
            keepAlive.onStatusChanged(status);
        }

        // 同步状态并通知
        notifyStatus(status);

        // 记录状态变更
        Logger.logCore(AppHelper.decode("SDK( st)atu*s c+han,ge -to ") + status);

        // 刷新日志
        if (status == StatusCode.LOGINED || status == StatusCode.NET_BROKEN || status == StatusCode.UNLOGIN) {
            // The log is flushed only on LOGINED, NET_BROKEN or UNLOGIN, the points where a
            // session starts or ends.
            Logger.flush();
        }
    }

    /**
     * NimStatusHolder is updated before the IPC send, so in-process readers see the new status no
     * later than other processes do.
     */
    private void notifyStatus(StatusCode status) {
        NimStatusHolder.setStatus(status);
        IpcSender.send(status);
    }


    /**
     * Fills a numeric-keyed property map with app, device, network and account fields. Account,
     * token and login-extension fields are added only when login info is stored. It returns null
     * only for auth types 1 and 2, when a provider exists but returned no value, and startLogin
     * turns that null into a 398 response.
     */
    private PropertyMap buildLoginPacket() {
        int netClass;
        PropertyMap map = new PropertyMap();

        //平台
        if (NimCore.getPlatformType() != null) {
            map.putInt(1, NimCore.getPlatformType());
        }
        map.putInt(3, 1);
        map.putString(18, NimCore.getAppKey());
        map.putInt(6, 92502);
        Logger.logInfo(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("cli(ent)Ver*sio+n:%,s"), 92502));
        //sdk版本号
        map.putString(25, NimCore.getSdkVersion());
        map.putInt(9, 1);
        //渠道号
        map.putString(26, NimCore.getChannelId());
        map.putString(114, NimCore.getOptions().customPushContentType);
        //系统版本号
        map.putString(4, DeviceUtil.getOsVersion());
        //设备号
        map.putString(13, DeviceIdStore.getDeviceId());
        map.putString(14, NetworkUtil2.getSimOperator(context));
        map.putString(27, DeviceUtil.getSdkId());
        //PUSH_TOKEN
        String pushToken = DeviceUtil.getPushToken();
        // An empty push token is left out of the map, not sent as an empty string.
        if (!TextUtils.isEmpty(pushToken)) {
            map.putString(28, pushToken);
        }
        map.putString(31, DeviceUtil.getDeviceSerial());
        //混合推送
        map.putString(32, getPushToken());

        // Manual logins set key 8. Automatic logins instead send a stored legacy device id under
        // key 117 when one exists.
        if (!autoLogin) {
            Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("mak(e p)res*: m+anu,al -log.in"));
            map.putInt(8, 1); // 此次是主动登录
        } else {
            String oldDeviceId = DeviceIdStore.getLegacyDeviceId();
            Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("mak(e p)res*: a+uto, lo-gin., o/ldD0evi1ceI2dTa3g i4s ") + oldDeviceId);
            if (!TextUtils.isEmpty(oldDeviceId)) {
                map.putString(117, oldDeviceId);
            }
        }

        map.putString(33, com.netease.nimlib.device.DeviceInfo2.getManufacturer());
        netClass = NetworkUtil2.getNetworkGeneration(context);
        Logger.logInfo(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("get(Net)wor*kCl+ass,:%s"), netClass));
        // Generations 1, 2 and 3 are sent as they are, 4 is sent as 6 and 10 as 4; anything else
        // becomes -1. For example, a generation of 4 puts 6 under key 16.
        switch (netClass) {
            case 1:
                netClass = 1;
                break;
            case 2:
                netClass = 2;
                break;
            case 3:
                netClass = 3;
                break;
            case 4:
                netClass = 6;
                break;
            case 10:
                netClass = 4;
                break;
            default:
                netClass = -1;//未知类型
        }
        map.putInt(16, netClass);
        // 自定义登录tag
        String tag = NimCore.getOptions().loginCustomTag;
        if (!TextUtils.isEmpty(tag)) {
            map.putString(38, tag);
        }

        // biz info
        String bizInfo = BizInfo.get();
        if (!TextUtils.isEmpty(bizInfo)) {
            map.putString(43, bizInfo);
        }

        // With no stored info, only app, device and network fields are sent.
        LoginInfo info = NimCore.getLoginInfo();
        if (info != null) {
            String account = info.getAccount();

            //用户帐号
            map.putString(19, account);
            Logger.logInfo(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("app(Acc)oun*t:%+s"), info.getAccount()));

            // 自定义的多终端类型
            int customClientType = info.getCustomClientType();
            // A custom client type is sent only when it is positive, so 0 or a negative value
            // leaves key 39 unset.
            if (customClientType > 0) {
                map.putInt(39, customClientType);
            }

            // sdkType(上层传下来)
            String sdkType = NimCore.getSdkType();
            // With no sdkType, a fixed version string goes under key 40 with 1 under key 41. A
            // supplied sdkType goes under key 40 with 4 under key 41.
            if (TextUtils.isEmpty(sdkType)) {
                map.putString(40, AppHelper.decode("9.1(6.9)02"));
                map.putInt(41, 1);
                Logger.logInfo(AppHelper.decode("Aut(hMa)nag*er"),
                        String.format(AppHelper.decode("log(in )wit*h S+dkT,ype- %s. Hu/man0Ver1sio2n:%3s"), 1, AppHelper.decode("9.1(6.9)02")));
            } else {
                map.putString(40, sdkType);
                map.putInt(41, 4);
                Logger.logInfo(AppHelper.decode("Aut(hMa)nag*er"),
                        String.format(AppHelper.decode("log(in )wit*h S+dkT,ype- %s. Hu/man0Ver1sio2n:%3s"), 4, sdkType));
            }

            // 用户app.userAgent
            String userAgent = AppHelper.decode("Nat(ive)/9.*16.+902,.13-935");
            map.putString(42, userAgent);
            Logger.logInfo(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("log(in )wit*h U+ser,Age-nt .%s"), userAgent));

            // 用户的认证类型
            int authType = info.getAuthType();
            map.putInt(115, authType);
            Logger.logInfo(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("aut(hTy)pe:*%s"), authType));

            // 动态获取登录扩展信息
            String originLoginExt = null;
            boolean isProviderExist = false;
            // The provider answers with JSON holding an exists flag and an optional value. If a
            // provider exists, its value replaces info.getLoginExt(), and a missing value leaves
            // key 116 unset. If the query returns null or the JSON fails to parse, key 116 is not
            // set at all, not even from the static extension.
            String dynamicLoginExt = getDynamicLoginExt(account);
            if (dynamicLoginExt != null) {
                try {
                    JSONObject ret = new JSONObject(dynamicLoginExt);
                    isProviderExist = ret.getBoolean(AppHelper.decode("JSO(N_K)EY_*PRO+VID,ER_-EXI.ST"));
                    if (ret.has(AppHelper.decode("JSO(N_K)EY_*LOG+IN_,EXT"))) {
                        originLoginExt = ret.getString(AppHelper.decode("JSO(N_K)EY_*LOG+IN_,EXT"));
                    }

                    Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get(Dyn)ami*cLo+gin,Ext- wi.th /len0gth1 ")
                            + (originLoginExt == null ? 0 : originLoginExt.length()));

                    String newLoginExt = isProviderExist ? originLoginExt : info.getLoginExt();
                    if (newLoginExt != null) {
                        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("log(inE)xt *len+gth,:%s"), newLoginExt.length()));
                        map.putString(116, newLoginExt);
                    }
                } catch (Throwable e) {
                    Logger.logVerbose(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get( lo)gin* ex+t w,ith- ex.cep/tio0n ") + e);
                }
            }

            // 如果支持
            if (NimCore.supportsAuthType(authType)) {
                // 动态获取token
                String originToken = null;
                boolean isTokenProviderExist = false;

                String dynamicToken = getDynamicLoginToken(account);
                if (dynamicToken != null) {
                    try {
                        JSONObject ret = new JSONObject(dynamicToken);
                        isTokenProviderExist = ret.getBoolean(AppHelper.decode("JSO(N_K)EY_*PRO+VID,ER_-EXI.ST"));
                        if (ret.has(AppHelper.decode("JSO(N_K)EY_*LOG+IN_,TOK-EN"))) {
                            originToken = ret.getString(AppHelper.decode("JSO(N_K)EY_*LOG+IN_,TOK-EN"));
                        }

                        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get(Dyn)ami*cLo+gin,Tok-en .wit/h l0eng1th ")
                                + (originToken == null ? 0 : originToken.length()));

                        String token = isTokenProviderExist ? originToken : info.getToken();
                        if (token != null) {
                            Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("log(inT)oke*n l+eng,th:-%s"), token.length()));
                            map.putString(1000, token);
                        }
                    } catch (Throwable e) {
                        Logger.logVerbose(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get( lo)gin* ex+t w,ith- ex.cep/tio0n ") + e);
                    }
                }

                // Type 1 aborts when a token provider exists but gave no token. Type 2 aborts on
                // that case too, and also when an extension provider exists but gave no extension.
                switch (authType) {
                    case 1:
                        if (isTokenProviderExist && originToken == null) {
                            return null;
                        }
                        break;
                    case 2:
                        if (isProviderExist && originLoginExt == null) {
                            return null;
                        }

                        if (isTokenProviderExist && originToken == null) {
                            return null;
                        }
                }
            } else {
                // Unsupported auth types always send the static token from the login info, when it
                // is not null.
                String token = info.getToken();
                if (token != null) {
                    Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), String.format(AppHelper.decode("sta(tic) lo*gin+Tok,en -len.gth/:%s"), token.length()));
                    map.putString(1000, token);
                }
            }
        }

        return map;
    }

    /**
     * The token comes from the mixed-push plugin when it is installed. Otherwise a device-info
     * JSON string is sent under key 32.
     */
    private String getPushToken() {
        IMixPushInteract mixPushInteract = (IMixPushInteract) PluginManager.getInstance().getPlugin(IMixPushInteract.class);
        return mixPushInteract != null ? mixPushInteract.getPushToken() : DeviceInfo2.getDeviceInfoJson();
    }

    /**
     * The account is only logged here. The provider is queried by a fixed key, not per account.
     */
    public String getDynamicLoginToken(String account) {
        String uptToken;
        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get(Dyn)ami*cLo+gin,Tok-en .acc/oun0t ") + account);

        uptToken = queryProviderValue(AppHelper.decode("KEY(_GE)T_D*YNA+MIC,_LO-GIN._TO/KEN"));
        if (uptToken == null) {
            Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get(Dyn)ami*cLo+gin,Tok-en .val/ue 0nul1l"));
        }
        return uptToken;
    }

    /**
     * Like getDynamicLoginToken but for the login extension. A null result tells buildLoginPacket
     * to leave key 116 unset.
     */
    public String getDynamicLoginExt(String account) {
        String uptLoginExt;
        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get(Dyn)ami*cLo+gin,Ext- ac.cou/nt ") + account);

        uptLoginExt = queryProviderValue(AppHelper.decode("KEY(_GE)T_D*YNA+MIC,_LO-GIN._EX/T"));
        if (uptLoginExt == null) {
            Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"), AppHelper.decode("get(Dyn)ami*cLo+gin,Ext- va.lue/ nu0ll"));
        }
        return uptLoginExt;
    }

    /**
     * Queries a content provider in the app's own package and returns the first column of the
     * first row. A null context, an empty cursor or any error gives null. The cursor is closed in
     * finally whether or not a row was read.
     */
    private String queryProviderValue(String key) {
        // 通过ContentProvider查询
        try {
            if (context == null) {
                return null;
            }

            String authorities = context.getPackageName() + AppHelper.decode(".ip(c.p)rov*ide+r.p,ref-ere.nce");
            Uri uri = Uri.parse(String.format(AppHelper.decode("con(ten)t:/*/%s+/st,rin-g/%.s/%/s"), authorities, AppHelper.decode("PAR(AMS"), key));
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (c != null && c.moveToFirst()) {
                    String value = c.getString(0);

                    Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                            String.format(AppHelper.decode("get( va)lue* of+ %s, fr-om .cp./ ge0t l1eng2th 3%s"), key, (value == null ? 0 : value.length())));
                    return value;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Created on first use and bound to the main looper, so the timeout task always runs on the
     * main thread.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Shared by the static logLinkStatus, so callers outside this class log link status in the
     * same format.
     */
    private static void logConnectionStatus(LbsLink lbsLink, boolean connected) {
        Logger.logDebug(AppHelper.decode("Aut(hMa)nag*er"),
                AppHelper.decode("onC(onn)ect*ion+Bro,ken- ne.two/rkC0hec1ker2 li3nkA4ddr5ess6:") + LbsLink.toLogString(lbsLink) + AppHelper.decode(" is(Con)nec*ted+:") + connected);
    }

    /**
     * 长连接计时任务
     */
    public abstract static class RetryTimer implements Runnable {
        /**
         * Delay in milliseconds that startLogin passes to postDelayed. The constructor fills it
         * from the configured retry interval, and setDelay or initDelay replace it before each
         * use.
         */
        private long delay;
        private long startTime;

        public RetryTimer() {
            startTime = DateUtils2.systemMillis();
            initDelay();
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        /**
         * Reloads the configured retry interval, replacing any quick-connect timeout set by an
         * earlier attempt.
         */
        public void initDelay() {
            delay = NimCore.getConfig().getRetryInterval();
        }

        /**
         * startLogin calls this each time it arms the timer, so startTime marks the latest
         * attempt.
         */
        public void resetStartTime() {
            startTime = DateUtils2.systemMillis();
        }

        public long getDelay() {
            return delay;
        }
    }

    /**
     * Returns null until a login succeeds. Kickout, logout or the start of a manual login set it
     * back to null.
     */
    public String getRouteAddress() {
        return routeAddress;
    }
}
