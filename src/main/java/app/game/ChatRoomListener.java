/*
 * Callback contract for chat-room events: entering a room and status changes. The nested helper
 * calls onEntered after clearing the arguments chosen by a bit mask.
 */
package app.game;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public interface ChatRoomListener {
    public void onEntered(ChatRoomMessage message, int sessionScopeId, EnterChatRoomResultData imReply);

    public void onStatusChanged(ChatRoomStatusChangeData update);

    public final class Defaults {
        /**
         * Mask 0x24, for example, nulls message and imReply but keeps the id; bit 8 alone zeroes
         * only the id.
         */
        public static void invokeWithDefaults(ChatRoomListener listener, ChatRoomMessage message, int sessionScopeId, EnterChatRoomResultData imReply, int mask) {
            if ((mask & 4) != 0) {
                message = null;
            }
            if ((mask & 8) != 0) {
                sessionScopeId = 0;
            }
            if ((mask & 0x20) != 0) {
                imReply = null;
            }
            listener.onEntered(message, sessionScopeId, imReply);
        }
    }
}
