// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree:
// the room list and rank panels read it, LocalChatRooms builds it from a room id, creator and member count, and
// chatroom.ChatRoomHelper.parseRoomInfo fills it from the server's room packet through its setters.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/** A chat room's data. */
public class ChatRoomInfo implements Serializable {
    private String roomId;
    private String name;
    private String announcement;
    private String broadcastUrl;
    private String creator;
    /** The room packet's valid flag: 1 for a room that is open. */
    private int validFlag;
    private Map<String, Object> extension;
    private int onlineUserCount;
    /** The room packet's mute flag: 1 for a muted room. */
    private int mute;
    private int queueLevel;

    /** An empty room, filled through the setters. */
    public ChatRoomInfo() {
    }

    public ChatRoomInfo(String roomId, String creator, int onlineUserCount) {
        this.roomId = roomId;
        this.creator = creator;
        this.onlineUserCount = onlineUserCount;
        this.validFlag = 1;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getBroadcastUrl() {
        return broadcastUrl;
    }

    public void setBroadcastUrl(String broadcastUrl) {
        this.broadcastUrl = broadcastUrl;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public boolean isMute() {
        return mute == 1;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getQueueLevel() {
        return queueLevel;
    }

    public void setQueueLevel(int queueLevel) {
        this.queueLevel = queueLevel;
    }

    public boolean isValid() {
        return validFlag == 1;
    }
}
