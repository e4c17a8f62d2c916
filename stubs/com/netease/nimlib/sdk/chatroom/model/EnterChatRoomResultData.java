// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree
// (the in-process LocalChatRooms for a room entered, chatroom.ChatRoomConnector/ChatRoomManager for the result of an
// enter request with its code, login status, member and anonymous id).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

/** The result of entering a chat room. */
public class EnterChatRoomResultData implements Serializable {
    private final String roomId;
    private final ChatRoomInfo roomInfo;
    private final int resCode;
    private final StatusCode status;
    private final ChatRoomMember member;
    private final String anonymousId;

    /** A room entered: the result of a successful enter. */
    public EnterChatRoomResultData(String roomId, ChatRoomInfo roomInfo) {
        this(roomId, ResponseCode.RES_SUCCESS, StatusCode.LOGINED, roomInfo, null, null);
    }

    public EnterChatRoomResultData(String roomId, int resCode, StatusCode status, ChatRoomInfo roomInfo,
                                   ChatRoomMember member, String anonymousId) {
        this.roomId = roomId;
        this.resCode = resCode;
        this.status = status;
        this.roomInfo = roomInfo;
        this.member = member;
        this.anonymousId = anonymousId;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** The enter request's result code (200 for entered). */
    public int getResCode() {
        return resCode;
    }
}
