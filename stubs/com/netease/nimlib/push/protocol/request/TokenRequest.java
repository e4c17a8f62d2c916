// Stand-in for the NetEase IM SDK's chat room address request com.netease.nimlib.push.protocol.request.TokenRequest
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller chatroom.TraceAddressStore,
// which asks the IM server over the main link (TraceManager.send, an AsyncRequest) for the link addresses of a room (the
// room id) and reads them from the answer (push.protocol.response.TokenResponse). The ids (chat room service 13, command
// 1) and the body (tag 1: the room id) are our own numbers: nothing in the tree names them and no vendor server is reached.
package com.netease.nimlib.push.protocol.request;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** Asks for the link addresses of a chat room. */
public class TokenRequest extends BaseRequest {
    private final String roomId;

    public TokenRequest(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap map = new PropertyMap();
        map.putString(1, roomId);
        return new PacketWriter().writeMarshallable(map);
    }
}
