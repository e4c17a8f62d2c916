/*
 * Drives each chat room's entry lifecycle on top of ChatRoomStateStore. enterRoom resets the
 * room's stored state, creates its RoomConnector on a shared main-thread handler, marks it
 * connected and opens the link through authManager with status CONNECTING; rejoinRoom later sends
 * the login request, sets LOGINING and posts a TimeoutTask. handleEnterResponse, onEnterFailed,
 * onConnectionBroken and the timeout settle the attempt: they report a result to ChatRoomManager,
 * update the status, and then either leave the room or ask its connector to reconnect. The
 * connected flag separates a room still in its first entry, which is left on failure, from one
 * that has already logged in once, which is reconnected. init must run before connect.
 */
package com.netease.nimlib.chatroom;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.text.AppHelper;

import debug.DebugLog;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.chatroom.cdn.CdnHandler;
import com.netease.nimlib.chatroom.cdn.CdnManager;
import com.netease.nimlib.chatroom.request.ChatRoomCommand2Request;
import com.netease.nimlib.chatroom.request.ExitRequest;
import com.netease.nimlib.chatroom.response.EnterResponse;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.trace.TraceManager;
import com.netease.nimlib.push.AuthManager.RetryTimer;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat Room Connector
 */
class ChatRoomConnector {

    /**
     * Runs when an enter request gets no answer within the RetryTimer delay: it traces the timeout
     * when the room has a link address and, only while the room is still LOGINING, dispatches a
     * raw packet that wraps the original request with code 408, then drops the room's link
     * address.
     */
    public static class TimeoutTask extends RetryTimer {

        private String roomId;

        private ChatRoomCommand2Request request;

        public TimeoutTask(String roomId, ChatRoomCommand2Request request) {
            this.roomId = roomId;
            this.request = request;
        }

        @Override
        public void run() {
            String linkAddress = TraceAddressStore.getInstance().getAddress(roomId);
            if (TextUtils.isEmpty(linkAddress)) {
                Logger.trace(String.format(AppHelper.removeMarkers("Sto(pEn)ter*Cha+tRo,omR-unn.abl/e t0rac1eTa2sk 3lin4kAd5dre6ss 7== 8nul9l r:oom;Id <== ") + roomId));
            } else {
                TraceManager.getInstance().traceEnterTimeout(linkAddress, roomId);
            }
            StatusCode status = ChatRoomStateStore.getInstance().getRoomStatus(roomId);
            // A response that arrives first moves the status away from LOGINING, and
            // handleEnterResponse also removes this task, so a late run only traces.
            if (status == StatusCode.LOGINING) {
                Logger.info(AppHelper.removeMarkers("cha(t r)oom* lo+gin, re-que.st /tim0eou1t"));
                BaseResponse.RawPacket packet = BaseResponse.RawPacket.wrap(request.getPacket(), (short) 408);
                // Tags the synthetic packet with the same room as the request it wraps.
                packet.header.setRoomId(roomId);
                ChatRoomManager.getInstance().dispatchRawPacket(packet);
                TraceAddressStore.getInstance().removeLink(roomId);
            }
        }
    }

    /**
     * Set by init and cleared by release; connect only logs and returns while it is null.
     */
    private AuthManager authManager;

    private Context context;

    /**
     * Main-thread handler created lazily by getHandler; all rooms' connectors and timeout tasks
     * share this single instance.
     */
    private Handler handler;

    /**
     * Holds at most one pending enter timeout per room ID; scheduleTimeout replaces any earlier
     * one.
     */
    private Map<String, TimeoutTask> timeouts = new ConcurrentHashMap<>();

    public void init(Context context, AuthManager authManager) {
        this.context = context;
        this.authManager = authManager;
    }

    public void release() {
        // Timeouts must be removed before the handler is nulled: removeCallbacks only finds tasks
        // on the handler they were posted to, and getHandler would otherwise build a new, empty
        // handler.
        removeAllTimeouts();
        authManager = null;
        handler = null;
    }

    /**
     * initRoomState removes any stored enter data, so setEnterData has to come after it; any old
     * connector of the room is released before the new one is stored.
     */
    public void enterRoom(EnterChatRoomData data) {
        Logger.info(AppHelper.removeMarkers("ent(er )cha*t r+oom, ") + data.getRoomId());
        // 1. 初始化房间状态为未登录
        ChatRoomStateStore.getInstance().initRoomState(data.getRoomId());

        // 2. 创建房间对应的连接器
        ChatRoomStateStore.getInstance().setConnector(data.getRoomId(), getHandler());
        // While this flag is true the room is in its first entry, so failures call leaveRoom
        // instead of reconnecting.
        ChatRoomStateStore.getInstance().markConnected(data.getRoomId());

        // 3. 保存房间对应的进房请求数据
        ChatRoomStateStore.getInstance().setEnterData(data.getRoomId(), data);

        // 4. 连接服务器
        connect(data.getRoomId(), data.isIndependentMode(), data.getAppKey());
    }

    /**
     * Sends the login request using the enter data saved by enterRoom; it does nothing when no
     * data is stored or isValid rejects it.
     */
    public void rejoinRoom(String roomId) {
        EnterChatRoomData enterData = ChatRoomStateStore.getInstance().getEnterData(roomId);

        if (enterData != null && enterData.isValid()) {
            doEnterRoom(enterData);
        }
    }

    /**
     * 打开与聊天室服务器之间的连接
     *
     * @param roomId 聊天室ID
     * @param isIndependent 是否是独立模式的聊天室
     * @param appKey 独立模式的appKey
     */
    public void connect(String roomId, boolean isIndependent, String appKey) {
        // Without init, or after release, the call only logs, and the room status stays unchanged.
        if (authManager == null) {
            com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omA*uth+Man,age-r"), AppHelper.removeMarkers("sho(uld) ca*ll +sta,rtu-p b.efo/re 0con1nec2t"));
            return;
        }
        updateStatus(roomId, StatusCode.CONNECTING);
        authManager.connect(roomId, isIndependent, appKey);
    }

    /**
     * 更新聊天室的状态，状态有改变才会真正的更新，对状态变化的监听由{@link ChatRoomManager}进行监听管理
     *
     * @param roomId 聊天室ID
     * @param status 要更新成的状态
     */
    private boolean updateStatus(String roomId, StatusCode status) {
        StatusCode preStatus = ChatRoomStateStore.getInstance().getRoomStatus(roomId);
        // An unknown room (null status) always counts as a change, so onStatusChanged may receive
        // a null previous status.
        if (preStatus != null && preStatus == status) {
            return false;
        }

        Logger.info(AppHelper.removeMarkers("cha(t r)oom* ") + roomId + AppHelper.removeMarkers(" st(atu)s c*han+ged, to- ") + status);
        ChatRoomStateStore.getInstance().setRoomStatus(roomId, status);
        ChatRoomManager.getInstance().onStatusChanged(preStatus, status, roomId);
        return true;
    }

    private Handler getHandler() {
        // Built from the context passed to init; release does not clear the context, so a later
        // call recreates the handler.
        if (handler == null) {
            handler = HandlerThreadManager.newMainHandler(context);
        }

        return handler;
    }

    /**
     * 发送聊天室进入请求
     *
     * @param data 聊天室进入请求数据
     */
    private void doEnterRoom(EnterChatRoomData data) {
        String roomId = data.getRoomId();

        // 设置房间状态进入登录中
        updateStatus(roomId, StatusCode.LOGINING);

        // 发送一个登录请求给聊天室服务器，登录包
        ChatRoomCommand2Request request = null;
        // Both modes use command value 2; independent mode pairs buildEnterRequest(data, true)
        // with a connect packet, the normal mode pairs buildEnterRequest(data, false) with a login
        // packet.
        if (data.isIndependentMode()) {
            request = new ChatRoomCommand2Request(2,
                    ChatRoomHelper.buildEnterRequest(data, true), ChatRoomHelper.buildConnectPacket(data));
        } else {
            request = new ChatRoomCommand2Request(2,
                    ChatRoomHelper.buildEnterRequest(data, false), ChatRoomHelper.buildLoginPacket(data));
        }
        request.getPacket().setCallback(ResponseCallback.getInstance());

        // The request is sent before the timeout is scheduled; scheduleTimeout cancels any earlier
        // timeout of the room first, so repeated rejoins leave one pending task.
        ChatRoomManager.getInstance().sendToRoom(roomId, request);

        // 设置timeout任务
        scheduleTimeout(roomId, request);
    }

    /**
     * 退出聊天室，会停掉刷新CDN节点的任务
     *
     * @param roomId 聊天室ID
     */
    public void exitRoom(String roomId) {
        // CDN polling stops before the exit request is sent; this method does not change the local
        // room status.
        CdnHandler handler = CdnManager.getInstance().getHandler(roomId);
        if (handler != null) {
            handler.stopPolling();
        }

        BaseRequest request = new ExitRequest();
        request.getPacket().setCallback(ResponseCallback.getInstance());

        ChatRoomManager.getInstance().sendToRoom(roomId, request);
    }

    public void onConnectionBroken(String roomId) {
        // Rooms already cleared from the store are ignored.
        if (!ChatRoomStateStore.getInstance().containsRoom(roomId)) {
            return;
        }

        // Network state picks the new status: UNLOGIN while the device is still online, NET_BROKEN
        // otherwise; the trace is only written in the online case.
        boolean connected = NetworkUtil2.isConnected(context);
        if (connected) {
            String linkAddress = TraceAddressStore.getInstance().getAddress(roomId);
            if (TextUtils.isEmpty(linkAddress)) {
                Logger.trace(String.format(DebugLog.buildMessage("onC(onn)ect*ion+Bro,ken- tr.ace/Tas0k l1ink2Add3res4s =5= n6ull7 ro8omI9d =:= ", new StringBuilder(), roomId)));
            } else {
                TraceManager.getInstance().traceConnectionBroken(linkAddress, roomId);
            }
        }
        StatusCode currentStatus = ChatRoomStateStore.getInstance().getRoomStatus(roomId);
        StatusCode statusCode = (connected ? StatusCode.UNLOGIN : StatusCode.NET_BROKEN);
        // Only a room still in its first entry (flag true), CONNECTING or LOGINING, and with a
        // status that shouldReLogin is reported as failed and left; for example, an entered room
        // (flag false) in LOGINED that loses the link takes the else branch, stores 415, updates
        // status and reconnects when needReconnect allows.
        boolean shouldCallback = currentStatus != null && (currentStatus == StatusCode.CONNECTING || currentStatus == StatusCode.LOGINING)
                && statusCode.shouldReLogin() && ChatRoomStateStore.getInstance().isConnected(roomId);
        if (shouldCallback) {
            onLinkDisconnected(roomId, statusCode);
        } else {
            saveEnterError(roomId, 415);
            updateStatus(roomId, statusCode);
            boolean needRecovery = ChatRoomHelper.needReconnect(roomId, 415);
            if (needRecovery) {
                RoomConnector connector = ChatRoomStateStore.getInstance().getConnector(roomId);
                if (connector != null) {
                    connector.reconnect();
                }
            }
        }
    }

    /**
     * 连接被断开了，通知上层结果并重置
     *
     * @param roomId 聊天室ID
     * @param statusCode 当前状态码
     */
    private void onLinkDisconnected(String roomId, StatusCode statusCode) {
        // The failure result carrying code 415 is sent before the status update, and the room is
        // left last.
        Logger.info(AppHelper.removeMarkers("on (ent)er *cha+t r,oom- fa.ile/d, 0as 1lin2k D3ISC4ONN5ECT6ED,7 ro8om 9id=") + roomId);
        notifyEnterResult(roomId, 415, statusCode, null, null);
        updateStatus(roomId, statusCode);

        ChatRoomManager.getInstance().leaveRoom(roomId);
    }

    /**
     * 处理LOGIN的返回结果
     *
     * @param roomId 聊天室ID
     * @param response 服务器LOGIN响应数据
     */
    public void handleEnterResponse(String roomId, EnterResponse response) {
        Logger.info(AppHelper.removeMarkers("on (ent)er *cha+t r,oom- re.spo/nse0, r1esC2ode3=") + response.getStatusCode() + AppHelper.removeMarkers(", r(oom) id*=") + roomId);
        StatusCode currentStatus = ChatRoomStateStore.getInstance().getRoomStatus(roomId);
        // Responses that arrive after the status has left LOGINING are ignored.
        if (currentStatus == null || currentStatus != StatusCode.LOGINING) {
            return;
        }

        // 移除LOGIN请求的timeout任务
        removeTimeout(roomId);

        // Both stay null on failure, so the result then carries no room info, no member and no
        // anonymous ID.
        ChatRoomInfo roomInfo = null;
        ChatRoomMember roomMember = null;

        // LOGIN结果成功
        if (response.isCodeOk()) {
            if (ChatRoomStateStore.getInstance().isIndependentMode(roomId)) {
                // Independent-mode rooms also start the manager's connection once login succeeds.
                ChatRoomManager.getInstance().startConnection();
            }
            // From here on the room counts as entered, so later failures go to checkAndReconnect
            // instead of leaveRoom. The connector only drops a queued reconnect, as those later
            // failures still need it.
            ChatRoomStateStore.getInstance().markDisconnected(roomId);
            RoomConnector connector = ChatRoomStateStore.getInstance().getConnector(roomId);
            if (connector != null) {
                connector.cancel();
            }

            // 解析和保存房间信息
            roomInfo = ChatRoomHelper.parseRoomInfo(response.getRoomInfoData());
            roomMember = ChatRoomHelper.parseMember(response.getMemberData());
            // parseMember's result is used directly; its account later becomes the anonymous ID in
            // notifyEnterResult.
            roomMember.setRoomId(roomId);

            // 解析CDN节点数据
            PropertyMap cdnInfo = response.getCdnInfo();
            if (cdnInfo != null) {
                // Creates or reuses the room's CDN handler, which exitRoom later stops polling.
                CdnManager.getInstance().getOrCreate(roomId, cdnInfo);
            }
        }

        // The raw response code is mapped to the StatusCode used for both the notification and the
        // local status, while the raw code itself is saved as the room error code.
        StatusCode code = StatusCode.statusOfResCode(response.getStatusCode());
        // 产生进入聊天室结果的通知
        notifyEnterResult(roomId, response.getStatusCode(), code, roomInfo, roomMember);

        // 本地状态改变
        updateStatus(roomId, code);

        // Success ends here, after the result has been reported and the status updated.
        if (response.isCodeOk()) {
            return;
        }

        // 进入聊天室结果的CODE不成功
        // 断开聊天室的连接或者尝试重连
        if (ChatRoomStateStore.getInstance().isConnected(roomId)) {
            ChatRoomManager.getInstance().leaveRoom(roomId);
        } else {
            checkAndReconnect(roomId, response.getStatusCode());
        }
    }

    /**
     * 进入聊天室的CODE不成功，检测进行重连
     *
     * @param roomId 聊天室ID
     * @param code CODE
     */
    private void checkAndReconnect(String roomId, int code) {
        // Rooms still in their first entry never reconnect from here.
        boolean connected = ChatRoomStateStore.getInstance().isConnected(roomId);
        if (connected) {
            return;
        }

        // 检查是否需要进行重连
        boolean needReconnect = ChatRoomHelper.needReconnect(roomId, code);
        Logger.info(AppHelper.removeMarkers("che(ck )and* re+con,nec-t, .res/Cod0e=") + code + AppHelper.removeMarkers(", n(eed)Rec*onn+ect,=") + needReconnect + AppHelper.removeMarkers(", r(oom) id*=") + roomId);
        RoomConnector connector = ChatRoomStateStore.getInstance().getConnector(roomId);
        if (connector != null) {
            // A false return from reconnect is only logged; when no reconnect is needed, the
            // queued reconnect is cancelled so the room stays in its failure status.
            if (needReconnect) {
                if (!connector.reconnect()) {
                    Logger.info(AppHelper.removeMarkers("cha(t r)oom* re+con,nec-t f.ail/ed,0 ro1om 2id=") + roomId);
                }
            } else {
                // 直接Cancel自动重连
                connector.cancel();
                Logger.info(AppHelper.removeMarkers("can(cel) ro*om +aut,o r-eco.nne/ct,0 as1 re2sCo3de=") + code + AppHelper.removeMarkers(", r(oom) id*=") + roomId);
            }
        } else {
            // Connector不存在这里就不存在重连任务了
            Logger.info(AppHelper.removeMarkers("una(ble) to* ch+eck, an-d r.eco/nne0ct!1 as2 ta3sk 4is 5not6 ex7ist8! r9oom:Id=") + roomId);
        }
    }

    /**
     * 在进入聊天室过程中连接失败了，处理错误信息：错误码
     *
     * @param roomId 聊天室ID
     * @param resCode 错误码
     */
    public void onEnterFailed(String roomId, int resCode) {
        // 408 and other codes differ only in the log message; both follow the same path below.
        if (resCode == 408) {
            Logger.info(AppHelper.removeMarkers("on (ent)er *cha+t r,oom- fa.ile/d, 0as 1get2 ip3 ad4dre5ss 6tim7eou8t 4908,: ro;om <id=") + roomId);
        } else {
            Logger.info(AppHelper.removeMarkers("on (ent)er *cha+t r,oom- fa.ile/d, 0as 1get2 ip3 ad4dre5ss 6fai7led8, r9esC:ode;=") + resCode + AppHelper.removeMarkers(", r(oom) id*=") + roomId);
        }

        // 只有处于连接中的状态才继续处理
        StatusCode currentStatus = ChatRoomStateStore.getInstance().getRoomStatus(roomId);
        // Only the CONNECTING stage is handled here; once the status is LOGINING,
        // handleEnterResponse and the timeout task deal with the outcome.
        if (currentStatus == null || currentStatus != StatusCode.CONNECTING) {
            return;
        }

        // The failure is reported with the given code but with UNLOGIN status, then the room is
        // left or reconnected by the same rule as in handleEnterResponse.
        StatusCode statusCode = StatusCode.UNLOGIN;
        notifyEnterResult(roomId, resCode, statusCode, null, null);
        updateStatus(roomId, statusCode);

        if (ChatRoomStateStore.getInstance().isConnected(roomId)) {
            ChatRoomManager.getInstance().leaveRoom(roomId);
        } else {
            checkAndReconnect(roomId, resCode);
        }
    }

    /**
     * Overwrites the room's stored code, so the latest failure wins.
     */
    public void saveEnterError(String roomId, int code) {
        ChatRoomStateStore.getInstance().setErrorCode(roomId, code);
        Logger.info(AppHelper.removeMarkers("on (sav)e e*nte+r r,oom- er.ror/ co0de,1 ro2omI3d=") + roomId + AppHelper.removeMarkers(", c(ode)=") + code);
    }

    /**
     * Cancels the posted task on the current handler and drops it from the map; returns the
     * removed task, or null when none was pending.
     */
    public TimeoutTask removeTimeout(String roomId) {
        TimeoutTask task = timeouts.get(roomId);
        if (task != null) {
            getHandler().removeCallbacks(task);
            timeouts.remove(roomId);
        }
        return task;
    }

    public void removeAllTimeouts() {
        // Iterates over a snapshot of the keys, because removeTimeout deletes entries from the
        // map.
        List<String> rooms = new ArrayList<>(timeouts.keySet());
        if (rooms.isEmpty()) {
            return;
        }
        for (String roomId : rooms) {
            removeTimeout(roomId);
        }
    }

    public void removeTimeouts(List<String> roomIds) {
        // A null or empty list does nothing.
        if (CollectionUtils.isEmpty(roomIds)) {
            return;
        }

        for (String roomId : roomIds) {
            removeTimeout(roomId);
        }
    }

    private void notifyEnterResult(String roomId, int code, StatusCode status,
                                   ChatRoomInfo roomInfo, ChatRoomMember roomMember) {
        // Every enter outcome passes through here; the code is saved first, and the member's
        // account, when a member exists, is reported as the anonymous ID.
        saveEnterError(roomId, code);
        String anonymousId = roomMember == null ? null : roomMember.getAccount();
        EnterChatRoomResultData resultData = new EnterChatRoomResultData(roomId, code, status, roomInfo, roomMember, anonymousId);

        ChatRoomManager.getInstance().handleEnterResult(resultData);
    }

    public void reconnectRooms(boolean reconnect) {
        // Nothing happens unless reconnect is true and the main SDK status is LOGINED.
        if (!reconnect || NimStatusHolder.getStatus() != StatusCode.LOGINED) {
            // app不在前台或者是没有登录成功的时候都不进行重连
            return;
        }

        List<String> roomIds = ChatRoomStateStore.getInstance().getRoomsToReconnect();
        if (roomIds.size() > 0) {
            Logger.info(AppHelper.removeMarkers("app( on) fo*reg+rou,nd,- sd.k l/ogi0ned1, s2hou3ld 4rec5onn6ect7 ro8om 9cou:nts;=") + roomIds.size());
            for (String roomId : roomIds) {
                // Each room whose status shouldReLogin is checked with code 415 and reconnected
                // only when it still has a connector.
                boolean needReconnect = ChatRoomHelper.needReconnect(roomId, 415);
                if (needReconnect) {
                    RoomConnector connector = ChatRoomStateStore.getInstance().getConnector(roomId);
                    if (connector != null) {
                        connector.reconnect();
                    }
                }
            }
        }
    }

    private void scheduleTimeout(String roomId, ChatRoomCommand2Request request) {
        removeTimeout(roomId);
        TimeoutTask task = new TimeoutTask(roomId, request);

        timeouts.put(roomId, task);

        // 设置进入请求的超时任务
        Logger.info(AppHelper.removeMarkers("sen(d e)nte*r r+oom, re-que.st,/ se0t t1ime2out3=") + task.getDelay() + AppHelper.removeMarkers(", r(oom) id*=") + roomId);

        // The start time is reset just before posting, and the posting delay is read from the task
        // itself.
        task.resetStartTime();
        getHandler().postDelayed(task, task.getDelay());
    }
}
