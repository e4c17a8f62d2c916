// Stand-in for the NetEase IM SDK's UI-side login sync request com.netease.nimlib.biz.request.login.LoginSyncRequest
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller:
// push.login.LoginResponseHandler sends one (TraceManager.send) after a UI-side login success, to pull the data to sync,
// with nothing to fill in. Its ids are our own (service 4, command 3), matching the answer push.login.response.SyncResponse
// is registered for (4/3, another stand-in); nothing in the tree names them and no vendor server is reached. Empty body.
package com.netease.nimlib.biz.request.login;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** Asks the server for the data to sync after login. */
public class LoginSyncRequest extends BaseRequest {

    @Override
    public byte getServiceId() {
        return 0x04;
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
