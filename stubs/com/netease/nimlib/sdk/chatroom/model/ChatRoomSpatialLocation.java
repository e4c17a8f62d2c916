// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomSpatialLocation (vendored SDK; no
// registry serves it); written from its callers (chatroom.ChatRoomHelper, chatroom.request.ChatRoomUpdateLocationRequest).
package com.netease.nimlib.sdk.chatroom.model;

/** A member's place in a chat room's space: coordinates x, y, z and the distance it listens over; null = unset. */
public class ChatRoomSpatialLocation {
    private final Double x;
    private final Double y;
    private final Double z;
    private final Double distance;

    public ChatRoomSpatialLocation(Double x, Double y, Double z, Double distance) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.distance = distance;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public Double getZ() {
        return z;
    }

    public Double getDistance() {
        return distance;
    }
}
