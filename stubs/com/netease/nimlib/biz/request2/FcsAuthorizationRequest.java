// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request2.FcsAuthorizationRequest (vendored SDK; no registry serves it);
// written from its caller biz.highavailable.HighAvailableFCSManager: the native high-availability library asks for a
// channel function (FCS authorization) with a request body of its own making, which goes to the server as it came, and the answer
// (biz.account.FcsAuthorizationResponse) hands its bytes back to the library. Its ids, 6/29 (next to
// the FCS policy's 6/28, free in service 6), are this stand-in's own, shared with its answer.
package com.netease.nimlib.biz.request2;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** Carries the library's FCS authorization request body. */
public class FcsAuthorizationRequest extends BaseRequest {
    private final byte[] data;

    public FcsAuthorizationRequest(byte[] data) {
        this.data = data;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 29;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeBytes(data);
        return writer;
    }
}
