// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo (vendored SDK; no registry
// serves it); written from its caller chatroom.request.ChatRoomUpdateInfoRequest.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/** New values of a chat room: name, announcement, live-stream address, queue level and extension fields. */
public class ChatRoomUpdateInfo implements Serializable {
    private final String name;
    private final String announcement;
    private final String broadcastUrl;
    private final int queueLevel;
    private final Map<String, Object> extension;

    public ChatRoomUpdateInfo(String name, String announcement, String broadcastUrl, int queueLevel, Map<String, Object> extension) {
        this.name = name;
        this.announcement = announcement;
        this.broadcastUrl = broadcastUrl;
        this.queueLevel = queueLevel;
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getBroadcastUrl() {
        return broadcastUrl;
    }

    public int getQueueLevel() {
        return queueLevel;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
