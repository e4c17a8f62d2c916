// Stand-in for the NetEase IM SDK's com.netease.nimlib.chatroom.model.ChatRoomMessageImpl (vendored SDK; no registry
// serves it); written from its caller chatroom.ChatRoomHelper.logMessageAck (session id and uuid of a room message).
// It is the SDK's message record (session.IMMessageImpl) as a chat room message, the same shape as the room
// messages LocalChatRooms and ChatRoomMessageBuilder make.
package com.netease.nimlib.chatroom.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.session.IMMessageImpl;

/** A chat room message: an IM message whose session is the room. */
public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
}
