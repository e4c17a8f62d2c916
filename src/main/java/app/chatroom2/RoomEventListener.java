/*
 * Defines the callback contract for chat room events and status changes, plus a static helper that
 * fills in default arguments chosen by a bit mask.
 */
package app.chatroom2;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public interface RoomEventListener {
    void onRoomEvent(int i, Throwable th, ChatRoomMessage chatRoomMessage, int i2, ChatRoomKickOutEvent chatRoomKickOutEvent, EnterChatRoomResultData enterChatRoomResultData);

    void onStatusChanged(ChatRoomStatusChangeData chatRoomStatusChangeData);

    final class RoomEventListenerDefaults {
        /**
         * Each set bit in flags replaces one argument with its default, in parameter order: 1
         * gives i = -1, 2 a null throwable, 4 a null message, 8 i2 = 0, 16 a null kick-out event
         * and 32 a null enter result.
         */
        public static void onRoomEventWithDefaults(RoomEventListener listener, int i, Throwable th, ChatRoomMessage chatRoomMessage, int i2, ChatRoomKickOutEvent chatRoomKickOutEvent, EnterChatRoomResultData enterChatRoomResultData, int flags) {
            listener.onRoomEvent((flags & 1) != 0 ? -1 : i,
                    (flags & 2) != 0 ? null : th,
                    (flags & 4) != 0 ? null : chatRoomMessage,
                    (flags & 8) != 0 ? 0 : i2,
                    (flags & 16) != 0 ? null : chatRoomKickOutEvent,
                    (flags & 32) != 0 ? null : enterChatRoomResultData);
        }
    }
}
