// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.IMMessageImpl;
import java.util.UUID;

/** Makes new chat room messages, ready to send through ChatRoomService.sendMessage. */
public class ChatRoomMessageBuilder {
    /** A chat room message built here. */
    private static final class BuiltRoomMessage extends IMMessageImpl implements ChatRoomMessage {
    }

    /** A custom message carrying the attachment, addressed to the room. */
    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        BuiltRoomMessage m = new BuiltRoomMessage();
        m.setUuid(UUID.randomUUID().toString().replace("-", ""));
        m.setSessionId(roomId);
        m.setSessionType(SessionTypeEnum.ChatRoom);
        m.setMsgType(MsgTypeEnum.custom);
        m.setFromAccount(NIMClient.getCurrentAccount());
        m.setTime(System.currentTimeMillis());
        m.setStatus(MsgStatusEnum.sending);
        m.setAttachment(attachment);
        return m;
    }

    /** A text message with the given content, addressed to the room. */
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        BuiltRoomMessage m = new BuiltRoomMessage();
        m.setUuid(UUID.randomUUID().toString().replace("-", ""));
        m.setSessionId(roomId);
        m.setSessionType(SessionTypeEnum.ChatRoom);
        m.setMsgType(MsgTypeEnum.text);
        m.setFromAccount(NIMClient.getCurrentAccount());
        m.setTime(System.currentTimeMillis());
        m.setStatus(MsgStatusEnum.sending);
        m.setContent(text);
        return m;
    }
}
