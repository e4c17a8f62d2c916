// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
// chatroom.ChatRoomManager.handleKickOut builds one from the kick-out notice: the room, the reason code and the notice's
// extension map. The reason codes are our own numbers (nothing in the tree gives them; only our stand-ins send notices).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/** This account was put out of a chat room. */
public class ChatRoomKickOutEvent implements Serializable {
    /** Why the account was put out. */
    public enum ChatRoomKickOutReason {
        UNKNOWN(-1), CHAT_ROOM_INVALID(1), KICK_OUT_BY_MANAGER(2), KICK_OUT_BY_CONFLICT_LOGIN(3), ILLEGAL_STATE(4), BE_BLACKLISTED(5);

        private final int value;

        ChatRoomKickOutReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The reason of a kick-out notice's code; UNKNOWN for a code no reason has. */
        public static ChatRoomKickOutReason typeOfValue(int value) {
            for (ChatRoomKickOutReason reason : values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return UNKNOWN;
        }
    }

    private final String roomId;
    private final ChatRoomKickOutReason reason;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason) {
        this(roomId, reason, null);
    }

    /** From a kick-out notice: the reason code and the notice's extension (may be null). */
    public ChatRoomKickOutEvent(String roomId, int reasonCode, Map<String, Object> extension) {
        this(roomId, ChatRoomKickOutReason.typeOfValue(reasonCode), extension);
    }

    private ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        this.roomId = roomId;
        this.reason = reason;
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }
}
