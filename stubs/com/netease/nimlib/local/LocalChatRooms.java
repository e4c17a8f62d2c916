// Part of the local IM replacement that stands in for the NetEase IM SDK and its servers (no registry serves the SDK).
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.IMMessageImpl;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat rooms of the local IM server (in memory: rooms live as long as the process). Test entry points:
 * injectChatRoomMessage, kickOut.
 */
public final class LocalChatRooms implements ChatRoomService, ChatRoomServiceObserver {
    static final LocalChatRooms INSTANCE = new LocalChatRooms();
    private final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();
    private final Map<String, Integer> enterErrors = new ConcurrentHashMap<>();
    final ObserverList<List<ChatRoomMessage>> receive = new ObserverList<>();
    final ObserverList<ChatRoomStatusChangeData> status = new ObserverList<>();
    final ObserverList<ChatRoomKickOutEvent> kickOut = new ObserverList<>();

    /** A chat room message. */
    static final class RoomMessage extends IMMessageImpl implements ChatRoomMessage {
    }

    private Set<String> members(String roomId) {
        return rooms.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet());
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String me = LocalImServer.CLIENT.account();
        if (me == null || !LocalImServer.CLIENT.isOnline() || data == null || data.getRoomId() == null) {
            if (data != null && data.getRoomId() != null) {
                enterErrors.put(data.getRoomId(), ResponseCode.RES_FORBIDDEN);
            }
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        members(data.getRoomId()).add(me);
        enterErrors.remove(data.getRoomId());
        status.notify(new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED));
        return LocalFuture.success(new EnterChatRoomResultData(data.getRoomId(), info(data.getRoomId())));
    }

    private ChatRoomInfo info(String roomId) {
        return new ChatRoomInfo(roomId, null, members(roomId).size());
    }

    @Override
    public void exitChatRoom(String roomId) {
        String me = LocalImServer.CLIENT.account();
        if (roomId != null && me != null) {
            members(roomId).remove(me);
        }
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return roomId == null ? LocalFuture.failed(ResponseCode.RES_INVALID) : LocalFuture.success(info(roomId));
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        Integer code = roomId == null ? null : enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String me = LocalImServer.CLIENT.account();
        if (me == null || !members(message.getSessionId()).contains(me)) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        message.setFromAccount(me);
        message.setStatus(MsgStatusEnum.success);
        return LocalFuture.success(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receive.register(observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        status.register(observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOut.register(observer, register);
    }

    /** Test entry point: account `from` says `text` in a room; members who entered receive it. */
    public static ChatRoomMessage injectChatRoomMessage(String roomId, String from, String text) {
        RoomMessage m = new RoomMessage();
        m.setUuid(UUID.randomUUID().toString());
        m.setSessionId(roomId);
        m.setSessionType(SessionTypeEnum.ChatRoom);
        m.setFromAccount(from);
        m.setMsgType(MsgTypeEnum.text);
        m.setContent(text);
        m.setTime(System.currentTimeMillis());
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.success);
        String me = LocalImServer.CLIENT.account();
        if (me != null && INSTANCE.members(roomId).contains(me)) {
            INSTANCE.receive.notify(Collections.singletonList(m));
        }
        return m;
    }

    /**
     * Test entry point: account `from` sends a custom message in a room; members who entered receive
     * it. The attachment travels as the JSON it writes for sending and is read back by the app's
     * registered attachment parser, as the SDK hands a received custom message to it.
     */
    public static ChatRoomMessage injectChatRoomMessage(String roomId, String from, MsgAttachment attachment) {
        MsgAttachmentParser parser = LocalImServer.customParser;
        RoomMessage m = new RoomMessage();
        m.setUuid(UUID.randomUUID().toString());
        m.setSessionId(roomId);
        m.setSessionType(SessionTypeEnum.ChatRoom);
        m.setFromAccount(from);
        m.setMsgType(MsgTypeEnum.custom);
        m.setAttachment(parser == null ? null : parser.parse(attachment.toJson(true)));
        m.setTime(System.currentTimeMillis());
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.success);
        String me = LocalImServer.CLIENT.account();
        if (me != null && INSTANCE.members(roomId).contains(me)) {
            INSTANCE.receive.notify(Collections.singletonList(m));
        }
        return m;
    }

    /** Test entry point: the room manager puts this account out of the room. */
    public static void kickOut(String roomId) {
        String me = LocalImServer.CLIENT.account();
        if (me != null && INSTANCE.members(roomId).remove(me)) {
            INSTANCE.kickOut.notify(new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER));
        }
    }

    /** The SDK's chat room notifier hands received room messages to the observers of received messages. */
    public static void deliverMessages(List<ChatRoomMessage> messages) {
        INSTANCE.receive.notify(messages);
    }

    /** The SDK's chat room notifier hands a room's status change to the online-status observers. */
    public static void deliverStatus(ChatRoomStatusChangeData data) {
        INSTANCE.status.notify(data);
    }

    /** The SDK's chat room notifier hands a kick-out to the kick-out observers. */
    public static void deliverKickOut(ChatRoomKickOutEvent event) {
        INSTANCE.kickOut.notify(event);
    }
}
