// Stand-in for the NetEase IM SDK's chat room notifier com.netease.nimlib.chatroom.ChatRoomNotifier (vendored SDK; no
// registry serves it); written from its callers (chatroom.ChatRoomMessageManager, chatroom.ChatRoomManager). It hands
// each event to the observers registered through ChatRoomServiceObserver on the in-process IM service.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.local.LocalChatRooms;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.List;

public final class ChatRoomNotifier {
    private ChatRoomNotifier() {
    }

    /** The room messages of the batch go to the received-message observers, in order; an empty batch is dropped. */
    public static void notifyMessages(List<IMMessageImpl> messages) {
        List<ChatRoomMessage> roomMessages = new ArrayList<>(messages.size());
        for (IMMessageImpl message : messages) {
            if (message instanceof ChatRoomMessage) {
                roomMessages.add((ChatRoomMessage) message);
            }
        }
        if (!roomMessages.isEmpty()) {
            LocalChatRooms.deliverMessages(roomMessages);
        }
    }

    public static void notifyStatusChange(ChatRoomStatusChangeData data) {
        LocalChatRooms.deliverStatus(data);
    }

    public static void notifyKickOut(ChatRoomKickOutEvent event) {
        LocalChatRooms.deliverKickOut(event);
    }
}
