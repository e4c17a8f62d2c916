// Stand-in for the NetEase IM SDK's chat room exit request com.netease.nimlib.chatroom.request.ExitRequest (vendored SDK;
// the class is not in the tree and no registry serves it). Written from its caller chatroom.ChatRoomConnector.exitRoom,
// which sends one to the room (ChatRoomManager.sendToRoom) with nothing to fill in, its answer routed to ResponseCallback.
// It goes under the chat room service (13, as every chatroom.request class); the command number 5 is our own (nothing in
// the tree names it; no vendor server is reached). Empty body.
package com.netease.nimlib.chatroom.request;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** Tells the room server this client leaves the room. */
public class ExitRequest extends BaseRequest {

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 5;
    }

    @Override
    public PacketWriter toPacket() {
        return new PacketWriter();
    }
}
