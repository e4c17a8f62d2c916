// Stand-in for the NetEase IM SDK's chat room message parser com.netease.nimlib.chatroom.ChatRoomMessages (vendored SDK;
// the class is not in the tree and no registry serves it). Written from its caller: chatroom.cdn.CdnHandler reads each
// message of a room's CDN page as a JSON object and turns it into a room message (parseMessage(obj, true)), records its
// uuid as acked and hands the batch to ChatRoomNotifier. The JSON form of a message is the in-process IM service's
// (local.LocalImStore.toJson / fromJson), since no vendor CDN is ever reached: only our stand-ins write these pages.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.local.LocalImStore;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.IMMessageImpl;

import org.json.JSONObject;

/** Reads chat room messages from their JSON form. */
public final class ChatRoomMessages {
    private ChatRoomMessages() {
    }

    /**
     * One room message from its JSON; null for a message without a uuid. A received message (true for the CDN pages)
     * comes in: its direction is In and its status success.
     */
    public static IMMessageImpl parseMessage(JSONObject obj, boolean received) {
        if (obj == null) {
            return null;
        }
        IMMessageImpl parsed = LocalImStore.fromJson(obj);
        if (parsed.getUuid() == null || parsed.getUuid().isEmpty()) {
            return null;
        }
        ChatRoomMessageImpl message = new ChatRoomMessageImpl();
        message.setUuid(parsed.getUuid());
        message.setServerId(parsed.getServerId());
        message.setSessionId(parsed.getSessionId());
        message.setSessionType(SessionTypeEnum.ChatRoom);
        message.setFromAccount(parsed.getFromAccount());
        message.setFromNick(parsed.getFromNick());
        message.setMsgType(parsed.getMsgType());
        message.setContent(parsed.getContent());
        message.setTime(parsed.getTime());
        if (parsed.getAttachStr() != null) {
            message.setAttachStr(parsed.getAttachStr());
        }
        if (parsed.getAttachment() != null) {
            message.setAttachment(parsed.getAttachment());
        }
        message.setAttachStatus(parsed.getAttachStatus());
        message.setRemoteExtension(parsed.getRemoteExtension());
        message.setLocalExtension(parsed.getLocalExtension());
        message.setPushContent(parsed.getPushContent());
        message.setPushPayload(parsed.getPushPayload());
        message.setSubtype(parsed.getSubtype());
        message.setConfig(parsed.getConfig());
        if (received) {
            message.setDirect(MsgDirectionEnum.In);
            message.setStatus(MsgStatusEnum.success);
        } else {
            message.setDirect(parsed.getDirect());
            message.setStatus(parsed.getStatus());
        }
        return message;
    }
}
