// Stand-in for the NetEase IM SDK's chat room request wrapper com.netease.nimlib.chatroom.RoomRequest (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller chatroom.ChatRoomManager: sendToRoom and
// resolveRoomRequest wrap a request for a room (new RoomRequest(roomId, request)) before tracking it and sending it over
// that room's link. The wrapper is the request itself for the wire (same ids, same body, same header object) with the
// room id stamped on the header, which the room's link and the answer's routing read.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** A request sent to one chat room. */
public class RoomRequest extends BaseRequest {
    private final String roomId;
    private final BaseRequest request;

    public RoomRequest(String roomId, BaseRequest request) {
        this.roomId = roomId;
        this.request = request;
        request.getPacket().setRoomId(roomId);
    }

    public String getRoomId() {
        return roomId;
    }

    /** The wrapped request. */
    public BaseRequest getRequest() {
        return request;
    }

    @Override
    public PacketHeader getPacket() {
        return request.getPacket();
    }

    @Override
    public byte getServiceId() {
        return request.getServiceId();
    }

    @Override
    public byte getCommandId() {
        return request.getCommandId();
    }

    @Override
    public PacketWriter toPacket() {
        return request.toPacket();
    }
}
