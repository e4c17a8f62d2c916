// Stand-in for the NetEase IM SDK's com.netease.nimlib.chatroom.RoomPacketFilter (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its caller chatroom.AuthManager.findLink, which sends a packet over a
// room's link only when this filter takes it for a chat room packet (or it is command 13 of a service other than 1).
// The chat room requests of the tree (chatroom.request.*) all go under service 13, so that is what a room packet is.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.push.packet.PacketHeader;

/** Tells chat room packets from the others. */
public final class RoomPacketFilter {
    /** The chat room service id (every chatroom.request class answers 13). */
    public static final byte CHAT_ROOM_SERVICE = 13;

    private RoomPacketFilter() {
    }

    public static boolean isRoomPacket(PacketHeader header) {
        return header != null && header.getServiceId() == CHAT_ROOM_SERVICE;
    }
}
