/*
 * Runs chat rooms for the whole process as one shared instance: it checks and starts room entry,
 * retries or reports the result, exits or kicks out rooms, and sends and receives room packets.
 * enterRoom stores the caller's Invocation in ChatRoomStateStore and hands the entry data to
 * roomStore. The result comes back through handleEnterResult, which either schedules another
 * enterRoom on mainHandler or dispatches the Invocation. Outgoing requests pass through
 * dispatchRequest to RequestTracker and then roomSession.sendPacket. Incoming packets arrive
 * through the AuthManager callback, are dropped for unknown rooms, and are then passed to
 * PacketDispatcher. start must run before any timer work, because mainHandler is created there and
 * set back to null by stop.
 */
package com.netease.nimlib.chatroom;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.biz.RequestTracker;
import com.netease.nimlib.biz.dispatch.ProcessInterceptor;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.timeout.PendingRequest;
import com.netease.nimlib.chatroom.cdn.CdnManager;
import com.netease.nimlib.chatroom.dispatch.PacketDispatcher;
import com.netease.nimlib.chatroom.response.EnterResponse;
import com.netease.nimlib.chatroom.response.KickOutResponse;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.push.network.ConnectivityMonitor;
import com.netease.nimlib.push.network.event.NetworkEvent2;
import com.netease.nimlib.report.ChatRoomTraceManager;
import com.netease.nimlib.sdk.ModeCode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil2;

import java.util.Collection;
import java.util.List;
import java.util.Random;

import static app.text.StringDecoder.decode;

public class ChatRoomManager {
    private ChatRoomLinkManager linkManager = new ChatRoomLinkManager();
    private ChatRoomConnector roomStore = new ChatRoomConnector();
    /**
     * A single-pool executor, started in start and shut down in stop. Every AuthManager status and
     * failure callback is moved onto it, so that work runs on this executor.
     */
    private TaskExecutor roomRequester = new TaskExecutor(decode("Res(pon)se-*Roo+m"), TaskExecutor.singlePoolConfig, false);
    private AppForegroundWatcherCompat.ForegroundListener foregroundListener;
    private ConnectivityMonitor connection;

    private Observer<StatusCode> statusObserver;

    private Handler mainHandler;

    /**
     * The nested holder class is loaded on the first getInstance call, so the one instance is
     * created lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    public static class SingletonHolder {
        public static final ChatRoomManager instance = new ChatRoomManager();
    }

    public static ChatRoomManager getInstance() {
        return ChatRoomManager.SingletonHolder.instance;
    }

    /**
     * Filter handed to PacketDispatcher. The pre-process hook asks linkManager.filterRoomResponse
     * and the post-process hook asks filterLinkResponse, each through the shared instance.
     */
    private ProcessInterceptor routeFilter = new ProcessInterceptor() {
        @Override
        public boolean onPreProcess(BaseResponse response) {
            return forwardRoomAccess(ChatRoomManager.getInstance(), response);
        }

        @Override
        public boolean onProcessed(BaseResponse response) {
            return forwardCanSend(ChatRoomManager.getInstance(), response);
        }
    };

    /**
     * Field initializers run in the order they are written, so roomRequester and routeFilter must
     * stay above this line, or the dispatcher would be built with null arguments.
     */
    private PacketDispatcher dispatcher = new PacketDispatcher(roomRequester, routeFilter);

    /**
     * Bridges connection events from AuthManager back into this manager. Status changes and
     * request failures are queued on roomRequester rather than handled on the caller's thread.
     */
    private AuthManager roomSession = new AuthManager(new AuthManager.Callback() {
        @Override
        public void onStatusChanged(final String roomId, final int code) {
            getRoomRequester(ChatRoomManager.this).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Passes closed=true, which only picks the log text used when the state is
                        // 0. A throwable is logged and swallowed so the executor's worker is not
                        // lost.
                        forwardRoomLinkState(ChatRoomManager.this, roomId, code, true);
                    } catch (Throwable e) {
                        com.netease.nimlib.log.Logger.info(decode("han(dle) co*nne+cti,on -cha.nge/ er0ror1, e2=") + e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onRequestFailed(final String roomId, final int code) {
            getRoomRequester(ChatRoomManager.this).execute(new Runnable() {
                @Override
                public void run() {
                    forwardRoomLink(ChatRoomManager.this, roomId, code);
                }
            });
        }

        @Override
        public void onPacket(BaseResponse.RawPacket rawPacket) {
            // A packet whose room id is non-empty but not present in ChatRoomStateStore is
            // discarded before tracking. Packets with an empty room id still go through.
            String roomId = rawPacket.header.getRoomId();
            if (forwardRoomValid(ChatRoomManager.getInstance(), roomId)) {
                return;
            }
            RequestTracker.getInstance().onReceive(rawPacket, roomId);
            getDispatcher(ChatRoomManager.this).dispatch(rawPacket);
        }
    });

    /**
     * Given to RequestTracker for each tracked request, so tracked responses come back through the
     * same dispatcher as pushed packets.
     */
    private RequestTracker.PacketListener messageListener = new RequestTracker.PacketListener() {
        @Override
        public void onPacket(BaseResponse.RawPacket packet) {
            ChatRoomManager.this.dispatchRawPacket(packet);
        }
    };

    /**
     * Order matters here: mainHandler must exist before any timeout is posted, and the executor is
     * started before the status and foreground listeners can queue work on it.
     */
    public void start(Context context) {
        mainHandler = HandlerThreadManager.newMainHandler(context);

        roomStore.init(context, this.roomSession);
        linkManager.start();

        roomRequester.start();

        watchForeground(true);

        observeOnlineStatus2(true);

        com.netease.nimlib.log.Logger.infoImportant(decode("cha(t r)oom* st+art,up"));
    }

    public void stop() {
        roomStore.release();
        linkManager.stop();

        roomRequester.shutdown();

        // Runs before mainHandler is cleared below, because it removes the pending timeout
        // callbacks through that handler.
        clearAllRooms();

        // unregister background listener
        watchForeground(false);

        observeOnlineStatus2(false);

        stopConnection();

        mainHandler = null;
        com.netease.nimlib.log.Logger.infoImportant(decode("cha(t r)oom* sh+utd,own"));
    }

    /**
     * 监听在线状态
     */
    private void observeOnlineStatus2(boolean register) {
        // The observer is created only once, so later calls reuse the same instance. Because of
        // this, unregistering with false removes exactly the observer that was registered.
        if (register && statusObserver == null) {
            statusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode status) {
                    // LOGINED rebuilds all connectors, NET_BROKEN marks each room's link as
                    // broken, and any other status only matters when it reports wontAutoLogin. In
                    // that case only non-independent rooms are dropped.
                    if (status == StatusCode.LOGINED) {
                        onLogin(ChatRoomManager.this);
                    } else if (status == StatusCode.NET_BROKEN) {
                        onNetBroken(ChatRoomManager.this);
                    } else {
                        if (status.wontAutoLogin()) {
                            ChatRoomManager.this.syncRooms(false);
                        }
                    }
                }
            };
        }

        if (statusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        }
    }

    /**
     * Cancels reconnect timeouts in both roomStore and mainHandler before clearing the store,
     * because the Runnables are fetched from ChatRoomStateStore and would be lost once it is
     * cleared.
     */
    private void clearAllRooms() {
        // 移除重连定时任务
        roomStore.removeAllTimeouts();
        Collection<Runnable> rooms = ChatRoomStateStore.getInstance().getAllTimeoutTasks();
        if (rooms != null && !rooms.isEmpty()) {
            for (Runnable r : rooms) {
                mainHandler.removeCallbacks(r);
            }
        }

        // 清除ChatRoomStateStore的聊天室信息
        ChatRoomStateStore.getInstance().clearAll();

        // 释放CDN信息
        CdnManager.getInstance().releaseAll();

        roomSession.closeAll();

        com.netease.nimlib.log.Logger.info(decode("res(et )all* ch+at ,roo-m"));
    }

    /**
     * The listener is built lazily and kept in the field, so removeListener is given the same
     * object that was added. If register is false before any true call, a null listener is passed
     * to removeListener.
     */
    private void watchForeground(boolean register) {
        if (register) {
            if (foregroundListener == null) {
                foregroundListener = new AppForegroundWatcherCompat.ForegroundListener() {
                    @Override
                    public void onForeground() {
                        // Coming to the foreground passes true and going to the background passes
                        // false. The same flag goes to both reconnectRooms and setForeground.
                        getInstance().updateIndependentMode(true);
                    }

                    @Override
                    public void onBackground() {
                        getInstance().updateIndependentMode(false);
                    }
                };
            }

            AppForegroundWatcherCompat.addListener(foregroundListener);
        } else {
            AppForegroundWatcherCompat.removeListener(foregroundListener);
        }
    }

    public void updateIndependentMode(boolean independentMode) {
        roomStore.reconnectRooms(independentMode);
        roomSession.setForeground(independentMode);
    }

    /**
     * Network events from the ConnectivityMonitor arrive here. Only NETWORK_AVAILABLE acts, by
     * rebuilding all connectors; every other event is ignored.
     */
    private void dispatchLinkEvent(NetworkEvent2 event) {
        switch (event) {
            case NETWORK_AVAILABLE:
                resetRooms();
                break;
            default:
                break;
        }
    }

    // 网络断掉
    public static void onNetBroken(ChatRoomManager mgr) {
        // Runs when the global status becomes NET_BROKEN.
        mgr.restoreRooms();
    }

    public static void onLogin(final ChatRoomManager mgr) {
        mgr.resetRooms();
    }

    /**
     * Called with false from the status observer, which limits the reset to rooms whose stored
     * mode is not independent.
     */
    public void syncRooms(boolean independentMode) {
        resyncRooms(independentMode);
    }

    public static Boolean roomStateMatches(String roomId, boolean independentMode) {
        return roomStateEquals(independentMode, roomId);
    }

    // 重置独立模式或非独立模式下的所有聊天室
    private void resyncRooms(boolean independentMode) {
        // Keeps only the session's rooms whose stored independent flag equals the argument. For
        // example, with false, a room entered in independent mode is left untouched.
        List<String> roomIds = CollectionUtils.filter(roomSession.getRoomIds(), roomId -> roomStateMatches(roomId, independentMode));
        if (CollectionUtils.isEmpty(roomIds)) {
            return;
        }

        // Timers are cancelled before the room state is cleared, because the task Runnables are
        // read from ChatRoomStateStore by room id.
        roomStore.removeTimeouts(roomIds);
        Collection<Runnable> tasks = ChatRoomStateStore.getInstance().getTimeoutTasksOf(roomIds);
        if (tasks != null && !tasks.isEmpty()) {
            for (Runnable task : tasks) {
                mainHandler.removeCallbacks(task);
            }
        }

        ChatRoomStateStore.getInstance().clearRooms(roomIds);
        roomSession.disconnectAll(roomIds);

        com.netease.nimlib.log.Logger.info(decode("res(et ") + decode(independentMode ? "ind(epe)nde*nt" : "dep(end)ent") + decode("cha(t r)oom"));
    }

    private void restoreRooms() {
        // The session is marked as having no network first. Then every known room gets state 0,
        // which leads to roomStore.onConnectionBroken for each room.
        roomSession.setNetworkAvailable(false);

        List<String> roomIds = roomSession.getRoomIds();
        for (String roomId : roomIds) {
            onLinkStateChanged(roomId, 0, false);
        }
    }

    /**
     * Safe to call repeatedly: after the monitor is unregistered the field is nulled, so a second
     * call does nothing.
     */
    private void stopConnection() {
        if (connection != null) {
            connection.unregister();
            connection = null;
            com.netease.nimlib.log.Logger.info(decode("sto(p c)onn*ect+ivi,ty -wat.che/r i0n I1NDE2PEN3DEN4T m5ode"));
        }
    }

    /**
     * Creates at most one monitor. Its events are routed into dispatchLinkEvent through
     * forwardPushEvent.
     */
    public void startConnection() {
        if (connection == null) {
            connection = new ConnectivityMonitor(com.netease.nimlib.NimCore.getContext(), event -> forwardPushEvent(this, event));
            connection.register();
            com.netease.nimlib.log.Logger.info(decode("sta(rt )con*nec+tiv,ity- wa.tch/er 0in 1IND2EPE3NDE4NT 5mod6e"));
        }
    }

    /**
     * Uses the monitor's view while one is registered. Otherwise it asks the system directly
     * through NetworkUtil2.
     */
    public boolean isConnected() {
        if (connection != null) {
            return connection.isNetworkAvailable();
        }

        return NetworkUtil2.isAvailable(com.netease.nimlib.NimCore.getContext());
    }

    /**
     * Releases every connector held by the state store before asking the session to reconnect
     * every room.
     */
    private void resetRooms() {
        ChatRoomStateStore.getInstance().releaseAllConnectors();
        roomSession.reconnectAll();
    }

    public void onRoomClosed(String roomId) {
        leaveRoom(roomId);

        com.netease.nimlib.log.Logger.info(decode("on (cha)t r*oom+ cl,ose-d, .roo/m i0d=") + roomId);
    }

    // 清理连接会话资源
    public void leaveRoom(String roomId) {
        // retry=false means this is a final release. An independent-mode room may stop the
        // connectivity monitor once no session connection remains.
        releaseRoom(roomId, false);
    }

    // 绑定房间信息
    public void bindRoomLinkInfo(String roomId) {
        // Reads the room's independent flag and app key from ChatRoomStateStore, so the room must
        // already be stored there.
        roomStore.connect(roomId, ChatRoomStateStore.getInstance().isIndependentMode(roomId), ChatRoomStateStore.getInstance().getAppKey(roomId));
    }

    /**
     * Returns true when the packet should be dropped. Despite the name, that is the case where the
     * room is not registered.
     */
    public static boolean forwardRoomValid(ChatRoomManager mgr, String roomId) {
        return mgr.isRoomNotRegistered(roomId);
    }

    public static boolean forwardRoomAccess(ChatRoomManager mgr, BaseResponse response) {
        return mgr.isAllowedOnRoom(response);
    }

    public static boolean forwardCanSend(ChatRoomManager mgr, BaseResponse response) {
        return mgr.isAllowedOnLink(response);
    }

    private boolean isAllowedOnLink(BaseResponse response) {
        return linkManager.filterLinkResponse(response);
    }

    private boolean isAllowedOnRoom(BaseResponse response) {
        return linkManager.filterRoomResponse(response);
    }

    /**
     * An empty room id gives false, so packets without a room id are never dropped by this check.
     */
    private boolean isRoomNotRegistered(String roomId) {
        return !TextUtils.isEmpty(roomId) && !ChatRoomStateStore.getInstance().containsRoom(roomId);
    }

    public static void forwardRoomLink(ChatRoomManager mgr, String roomId, int code) {
        mgr.updateRoomLink(roomId, code);
    }

    public static void forwardRoomLinkState(ChatRoomManager mgr, String roomId, int state, boolean closed) {
        mgr.onLinkStateChanged(roomId, state, closed);
    }

    public static void forwardPushEvent(ChatRoomManager mgr, NetworkEvent2 event) {
        mgr.dispatchLinkEvent(event);
    }

    public static TaskExecutor getRoomRequester(ChatRoomManager mgr) {
        return mgr.roomRequester;
    }

    public static PacketDispatcher getDispatcher(ChatRoomManager manager) {
        return manager.dispatcher;
    }


    // 释放掉会话资源
    private void releaseRoom(String roomId, boolean retry) {
        // Empty ids are ignored, so calling this for an unknown or blank room does nothing.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        linkManager.clearRoom(roomId);

        // 移除重连定时任务
        roomStore.removeTimeout(roomId);

        Runnable task = ChatRoomStateStore.getInstance().getTimeoutTask(roomId);
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }

        // Read before clearRoom below, so the decision about stopping the monitor uses the mode of
        // the room being released.
        boolean independentMode = ChatRoomStateStore.getInstance().isIndependentMode(roomId);

        // 清除ChatRoomStateStore的聊天室信息
        ChatRoomStateStore.getInstance().clearRoom(roomId);

        CdnManager.getInstance().removeHandler(roomId);

        // The session is disconnected only after the timers, store entry and CDN handler are gone.
        roomSession.disconnect(roomId);
        // A retry release, made before re-entering the same room, skips both the log and the
        // monitor shutdown, because the room is about to connect again.
        if (!retry) {
            com.netease.nimlib.log.Logger.info(decode("res(et )cha*t r+oom,, r-oom. id/=") + roomId);

            // 独立模式
            if (independentMode) {
                // 所有房间都退出了
                if (!roomSession.hasConnections()) {
                    stopConnection();
                }
            }
        }
    }

    private void onLinkStateChanged(final String roomId, int state, boolean closed) {
        // Only states 0 and 2 act; any other value falls through without effect. For state 0,
        // closed only chooses which log line is written.
        switch (state) {
            case 0:
                if (closed) {
                    com.netease.nimlib.log.Logger.info(decode("on (cha)t r*oom+ co,nne-cti.on /bro0ken1 as2 li3nk 4DIS5CON6NEC7TED8, r9oom: id;=") + roomId);
                } else {
                    com.netease.nimlib.log.Logger.info(decode("on (cha)t r*oom+ co,nne-cti.on /bro0ken1 as2 sy3ste4m n5etw6ork7 UN8AVA9ILA:BLE;, r<oom= id>=") + roomId);
                }
                roomStore.onConnectionBroken(roomId);
                break;

            case 2:
                com.netease.nimlib.log.Logger.info(decode("on (cha)t r*oom+ li,nk -CON.NEC/TED0, r1oom2 id3=") + roomId);
                roomStore.rejoinRoom(roomId);
                break;
        }
    }

    /**
     * Returns a boxed Boolean so it can be used directly as the CollectionUtils.filter predicate
     * result.
     */
    private static Boolean roomStateEquals(boolean independentMode, String roomId) {
        return independentMode == ChatRoomStateStore.getInstance().isIndependentMode(roomId);
    }

    // 连接状态变化
    public void onStatusChanged(StatusCode oldStatus, StatusCode newStatus, String roomId) {
        // 已登录状态下变为连接中或登录中时，不做任何处理
        if ((newStatus == StatusCode.CONNECTING || newStatus == StatusCode.LOGINING) && oldStatus == StatusCode.LOGINED) {
            // A drop from LOGINED to CONNECTING or LOGINING is ignored completely, so observers
            // see no status change during a reconnect attempt.
            return;
        }

        // 离开已登录状态
        if (newStatus != oldStatus && oldStatus == StatusCode.LOGINED) {
            // Only a real change in status counts: leaving LOGINED notifies a logout, and arriving
            // at LOGINED notifies a login. In every case except the ignored one above, observers
            // are then told the new status.
            linkManager.onRoomLoggedOut(roomId);
        } else if (newStatus != oldStatus && newStatus == StatusCode.LOGINED) {
            linkManager.onRoomLoggedIn(roomId);
        }

        ChatRoomNotifier.notifyStatusChange(new ChatRoomStatusChangeData(roomId, newStatus));
    }

    // 进入房间
    public void enterRoom(Invocation invocation, EnterChatRoomData enterRoomData) {
        // Invalid input is thrown to the caller and not reported through the Invocation.
        if (enterRoomData == null || !enterRoomData.isValid()) {
            throw new IllegalArgumentException(decode("Ent(erC)hat*Roo+mDa,ta -is .inv/ali0d!"));
        }

        // Independent mode needs a callback, and anonymous independent mode also needs both a nick
        // and an avatar. Non-independent entry needs the global mode to be IM.
        if (enterRoomData.isIndependentMode()) {
            if (enterRoomData.getIndependentModeCallback() == null) {
                throw new IllegalArgumentException(decode("Ent(erC)hat*Roo+mDa,ta -is .inv/ali0d! 1Ind2epe3nde4ntM5ode6Cal7lba8ck 9sho:uld; no<t b=e n>ull"));
            }

            if (enterRoomData.isAnonymousMode()) {
                if (TextUtils.isEmpty(enterRoomData.getNick()) || TextUtils.isEmpty(enterRoomData.getAvatar())) {
                    throw new IllegalArgumentException(decode("Ent(erC)hat*Roo+mDa,ta -is .inv/ali0d! 1Nic2k o3r a4vat5ar 6sho7uld8 no9t b:e n;ull< wh=en >do ?ano@nymAousB loCgin"));
                }
            }
        } else if (com.netease.nimlib.NimStatusHolder.getMode() != ModeCode.IM) {
            throw new IllegalArgumentException(decode("can( no)t e*nte+r c,hat-roo.m b/y I0M m1ode2, b3eca4use5 im6 no7t l8ogi9ned"));
        }

        // Non-independent entry with the SDK not logged in fails at once. The error code is saved
        // in roomStore and returned through the Invocation, and no connection is attempted.
        if (!enterRoomData.isIndependentMode() && com.netease.nimlib.NimStatusHolder.getStatus() != StatusCode.LOGINED) {
            com.netease.nimlib.log.Logger.info(decode("on (ent)er *cha+t r,oom- fa.ile/d, 0as 1SDK2 st3ate4 is5 no6t L7OGI8NED"));

            EnterChatRoomResultData enterResultData = buildEnterFailure(enterRoomData);
            roomStore.saveEnterError(enterResultData.getRoomId(), enterResultData.getResCode());

            com.netease.nimlib.log.Logger.info(decode("rep(ly )ent*er +roo,m r-esu.lt,/ ro0om 1id=") + enterRoomData.getRoomId() + decode(", c(ode)=") + enterResultData.getResCode());

            invocation.setResultCode(enterResultData.getResCode()).setResultValue(enterResultData).dispatch();
            return;
        }

        // An independent, non-anonymous entry without an account is answered with code 414 and is
        // not stored.
        if (enterRoomData.isIndependentMode() && !enterRoomData.isAnonymousMode() && TextUtils.isEmpty(enterRoomData.getAccount())) {
            com.netease.nimlib.log.Logger.info(decode("ind(epe)nde*nt +mod,e b-ut .not/ an0ony1mou2s m3ode4,th5e a6cco7unt8 ca9n n:ot ;be <nul=l"));

            invocation.setResultCode(414).dispatch();
        } else {
            // An anonymous independent entry without an account gets a generated id. The entry
            // data is then rebuilt with that id and the same callback, token and anonymous flag.
            if (enterRoomData.isIndependentMode() && enterRoomData.isAnonymousMode() && TextUtils.isEmpty(enterRoomData.getAccount())) {
                String anonymousId = AnonymousIdHelper.getAnonymousId();
                com.netease.nimlib.log.Logger.info(decode("gen(era)te *cha+t r,oom- an.ony/mou0s a1cco2unt3=") + anonymousId + decode(", r(oom)Id=") + enterRoomData.getRoomId());
                enterRoomData.setIndependentMode(enterRoomData.getIndependentModeCallback(), anonymousId, enterRoomData.getToken(), enterRoomData.isAnonymousMode());
            }

            // Re-entering a room that is already stored first releases it with retry=true. The old
            // timers and session go away, but the connectivity monitor is kept.
            if (ChatRoomStateStore.getInstance().containsRoom(enterRoomData.getRoomId())) {
                closeRoom(enterRoomData.getRoomId(), true);
            }

            // Independent mode installs its own account and token as the core login info before
            // connecting.
            if (enterRoomData.isIndependentMode()) {
                com.netease.nimlib.NimCore.setLoginInfo(new LoginInfo(enterRoomData.getAccount(), enterRoomData.getToken()));
            }

            // Trace聊天室信息
            ChatRoomTraceManager.getInstance().startChatRoomTrace(enterRoomData.getRoomId(), enterRoomData.getAccount(), false);

            // The Invocation is stored per room here. handleEnterResult later reads it back to
            // answer the caller, or to retry with it.
            ChatRoomStateStore.getInstance().setConnectionInfo(enterRoomData.getRoomId(), invocation);

            roomStore.enterRoom(enterRoomData);
        }
    }

    // 创建房间错误事件
    private EnterChatRoomResultData buildEnterFailure(EnterChatRoomData enterData) {
        // The status is read again here. It gives 1000 while still not LOGINED, or 415 if the
        // status changed to LOGINED since the check in enterRoom.
        int code = com.netease.nimlib.NimStatusHolder.getStatus() != StatusCode.LOGINED ? 1000 : 415;

        return new EnterChatRoomResultData(enterData.getRoomId(), code, StatusCode.UNLOGIN, null, null, enterData.getAccount());
    }

    private void updateRoomLink(String roomId, int code) {
        roomStore.onEnterFailed(roomId, code);
    }

    public void handleRoomLinkResult(EnterResponse enterResponse) {
        String roomId = enterResponse.getHeader().getRoomId();
        roomStore.handleEnterResponse(roomId, enterResponse);
    }

    /**
     * Results are ignored when there is no room id, no stored Invocation, or the room is already
     * marked as reconnecting. So at most one retry is pending per room.
     */
    public void handleEnterResult(EnterChatRoomResultData resultData) {
        if (resultData == null) {
            return;
        }

        String roomId = resultData.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        ChatRoomTraceManager.getInstance().stopChatRoomTrace(roomId, resultData.getResCode());

        Invocation info = ChatRoomStateStore.getInstance().getConnectionInfo(roomId);
        boolean reconnecting = ChatRoomStateStore.getInstance().isReconnecting(roomId);
        if (info == null || reconnecting == true) {
            return;
        }

        int resCode = resultData.getResCode();
        // Java's && binds tighter than ||. Codes 415 or 408 retry only while popNestLevel is above
        // 0, and codes 399 or 398 retry while it is 0 or more. For these four codes exactly one
        // popNestLevel call is made.
        if ((resCode == 415 || resCode == 408) && info.popNestLevel() > 0
                || (resCode == 399 || resCode == 398) && info.popNestLevel() >= 0) {
            // The default retry delay is 100 ms. For 398, nextInt(10000) gives 0 to 9999, so the
            // delay is 5000 to 14999 ms; for example, a draw of 2500 gives 7500 ms.
            long delay = 100;
            if (resCode == 398) {
                delay = new Random().nextInt(10000) + 5000L;
                com.netease.nimlib.log.Logger.info(String.format(decode("ent(er )cha*t r+oom, wi-th .%s,/ re0con1nec2tDe3lay4 is5 %s"), resCode, delay));
            } else if (resCode == 399) {
                // Code 399 also clears the rooms held by TraceAddressStore before retrying.
                TraceAddressStore.getInstance().clearRooms();
            }

            // The entry data is read before setReconnecting is called, and the retry re-enters
            // with this saved data.
            final EnterChatRoomData roomData = ChatRoomStateStore.getInstance().getEnterData(roomId);
            ChatRoomStateStore.getInstance().setReconnecting(roomId);

            // 重试
            final Invocation finalInfo = info;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.netease.nimlib.log.Logger.info(decode("ret(ry )ent*er +cha,t r-oom., r/oom0 id1=") + roomId);

                    // If the re-entry throws, for example because the saved data was null, the
                    // exception goes to the original Invocation and the stored Invocation is
                    // removed.
                    try {
                        enterRoom(finalInfo, roomData);
                    } catch (Throwable t) {
                        finalInfo.setException(t).dispatch();

                        ChatRoomStateStore.getInstance().removeConnectionInfo(roomId);
                    }
                }
            }, delay);
        } else {
            com.netease.nimlib.log.Logger.info(decode("rep(ly )ent*er +roo,m r-esu.lt,/ ro0om 1id=") + roomId + decode(", c(ode)=") + resultData.getResCode());

            // Any other code, including success, answers the caller once and then forgets the
            // Invocation, so a late duplicate result is ignored.
            info.setResultCode(resultData.getResCode()).setResultValue(resultData).dispatch();

            ChatRoomStateStore.getInstance().removeConnectionInfo(roomId);
        }
    }

    // 退出房间
    public void exitRoom(final String roomId) {
        // Exiting a room that is not stored only logs; no timer is set.
        if (!ChatRoomStateStore.getInstance().containsRoom(roomId)) {
            com.netease.nimlib.log.Logger.infoImportant(decode("exi(t c)hat* ro+om ,ret-urn., a/s c0ach1e i2s e3mpt4y"));
            return;
        }

        com.netease.nimlib.log.Logger.info(decode("exi(t c)hat* ro+om,, ro-om .id=") + roomId);

        // Any earlier timeout for this room is cancelled before a new one replaces it in the
        // store.
        Runnable task = ChatRoomStateStore.getInstance().getTimeoutTask(roomId);
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }

        ChatRoomStateStore.getInstance().clearEnterCache(roomId);

        task = new Runnable() {
            @Override
            public void run() {
                com.netease.nimlib.log.Logger.info(decode("on (exi)t c*hat+ ro,om -tim.eou/t, 0roo1m i2d=") + roomId);

                closeRoom(roomId, false);
            }
        };

        ChatRoomStateStore.getInstance().setTimeoutTask(roomId, task);

        // roomStore is asked to exit first. If the room has not been closed within 3500 ms, the
        // timeout task releases it with closeRoom(roomId, false).
        roomStore.exitRoom(roomId);

        mainHandler.postDelayed(task, 3500);
    }

    /**
     * syncStatus=true means the room is being cleared before a re-entry. It is passed on as
     * releaseRoom's retry flag.
     */
    public void closeRoom(String roomId, boolean syncStatus) {
        if (!syncStatus) {
            com.netease.nimlib.log.Logger.info(decode("on (exi)t c*hat+ ro,om,- ro.om /id=") + roomId);
        } else {
            com.netease.nimlib.log.Logger.info(decode("res(et )cha*t r+oom, be-for.e e/nte0r, 1roo2m i3d=") + roomId);
        }

        releaseRoom(roomId, syncStatus);
    }

    // 踢出聊天室
    public void handleKickOut(KickOutResponse kickOut) {
        // The room is released before listeners are notified, so handlers see the room already
        // removed from ChatRoomStateStore.
        final String roomId = kickOut.getHeader().getRoomId();
        final int reason = kickOut.getReason();

        // 释放资源
        leaveRoom(roomId);

        // The response extension string is turned into a map for the event.
        ChatRoomKickOutEvent kickOutData = new ChatRoomKickOutEvent(roomId, reason, SessionMsgFilter.stringToMap(kickOut.getExtension()));

        ChatRoomNotifier.notifyKickOut(kickOutData);

        ChatRoomNotifier.notifyStatusChange(new ChatRoomStatusChangeData(roomId, StatusCode.KICKOUT));

        com.netease.nimlib.log.Logger.info(decode("on (cha)t r*oom+ ki,ck -out., r/oom0 id1=") + roomId + decode(", r(eas)on=") + reason);
    }

    // 发起请求
    public boolean resolveRoomRequest(BaseRequest request) {
        // Sends to whichever room the session returns from firstRoomId. If no room is connected,
        // nothing is sent and false is returned.
        String cachedRoomId = roomSession.firstRoomId();
        if (TextUtils.isEmpty(cachedRoomId)) {
            return false;
        }

        request = new RoomRequest(cachedRoomId, request);

        return dispatchRequest(request, cachedRoomId);
    }

    // 发起聊天室请求
    public boolean sendToRoom(String roomId, BaseRequest request) {
        if (TextUtils.isEmpty(roomId)) {
            return false;
        }

        // Wraps the request so it carries the target room id.
        BaseRequest roomRequest = new RoomRequest(roomId, request);
        return dispatchRequest(roomRequest, roomId);
    }

    public boolean dispatchRequest(BaseRequest request, String roomId) {
        // Tracking comes first so the response can be matched. When track returns false, nothing
        // is sent but true is still returned.
        boolean show = RequestTracker.getInstance().track(request, roomId, messageListener);

        if (show) {
            try {
                PacketChunk chunk = new PacketChunk(request);

                roomSession.sendPacket(chunk, roomId);
            } catch (Exception e) {
                com.netease.nimlib.log.Logger.info(decode("sen(d r)oom* re+que,st -exc.ept/ion") + e.toString());
                // Only a failure while building or sending the chunk returns false.
                return false;
            }
        }
        return true;
    }

    /**
     * 发送请求
     */
    public boolean processRequest(PendingRequest requestTask, String roomId) {
        // A null task or an empty room id returns false without setting any error code.
        if (requestTask == null) {
            return false;
        }

        if (TextUtils.isEmpty(roomId)) {
            return false;
        }

        final BaseRequest request = requestTask.getRequest();
        // Every attempt gets a fresh serial id and the room id before it is recorded by
        // MessageSendTracker.
        request.getPacket().setSerialId(ResponseCallback.nextSerialId());
        request.getPacket().setRoomId(roomId);
        com.netease.nimlib.report.MessageSendTracker.getInstance().recordUuidBySerial(request);
        boolean roomLogined = false;
        // The room counts as logged in only if it is independent, or the SDK is LOGINED, and the
        // room's own status is LOGINED.
        if (ChatRoomStateStore.getInstance().isIndependentMode(roomId) || com.netease.nimlib.NimStatusHolder.getStatus() == StatusCode.LOGINED) {
            StatusCode status = ChatRoomStateStore.getInstance().getRoomStatus(roomId);
            if (status != null && status == StatusCode.LOGINED) {
                roomLogined = true;
            }
        }

        boolean isConnected = roomLogined;
        // On a retry, the link manager's answer replaces the logged-in result as the return value.
        if (requestTask.getRetryCount() > 0) {
            isConnected = linkManager.retry(requestTask);
        }

        // A room that is not LOGINED while the system reports no network fails right away with
        // error code 1.
        if (ChatRoomStateStore.getInstance().getRoomStatus(roomId) != StatusCode.LOGINED && !NetworkUtil2.isAvailable(com.netease.nimlib.NimCore.getContext())) {
            requestTask.setErrorCode((short) 1);
            return false;
        }

        // A failed send sets error 1000 but does not change the return value. If a retry also
        // reports false, error 415 overwrites the 1000.
        if (roomLogined && !ChatRoomManager.getInstance().dispatchRequest(request, roomId)) {
            requestTask.setErrorCode((short) 1000);
        }

        if (!isConnected) {
            requestTask.setErrorCode((short) 415);
        }

        return isConnected;
    }

    /**
     * Finds the request that matches a response through the link manager.
     */
    public BaseRequest toRoomRequest(BaseResponse response) {
        return linkManager.findRequest(response);
    }

    /**
     * Used by the RequestTracker listener, so tracked responses take the same path as incoming
     * packets.
     */
    public void dispatchRawPacket(BaseResponse.RawPacket packet) {
        dispatcher.dispatch(packet);
    }
}
