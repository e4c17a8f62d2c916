// Stand-in for the NetEase IM SDK's logout request com.netease.nimlib.push.protocol.request.LogoutRequest (vendored SDK;
// the class is not in the tree and no registry serves it). Written from its caller: push.AuthManager.logout sends one
// (PushClient.sendRequest) after closing the link, with nothing to fill in. It goes under the auth service of the login
// request (push.request.LoginRequest: service 2, command 2); the command number 3 is our own (nothing in the tree
// names it; no vendor server is reached). The body is empty.
package com.netease.nimlib.push.protocol.request;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** Tells the server this client logs out. */
public class LogoutRequest extends BaseRequest {

    @Override
    public byte getServiceId() {
        return 0x02;
    }

    @Override
    public byte getCommandId() {
        return 0x03;
    }

    @Override
    public PacketWriter toPacket() {
        return new PacketWriter();
    }
}
