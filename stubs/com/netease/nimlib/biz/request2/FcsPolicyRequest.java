// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request2.FcsPolicyRequest (vendored SDK; no registry serves it);
// written from its caller biz.highavailable.HighAvailableFCSManager: the native high-availability library asks for a
// channel function (FCS policy) with a request body of its own making, which goes to the server as it came, and the answer
// (biz.account.RawDataResponse, 6/28) hands its bytes back to the library. A request and its answer share the ids in this
// tree, so it is 6/28 (as MixStorePolicyRequest, whose answer is the same class).
package com.netease.nimlib.biz.request2;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** Carries the library's FCS policy request body. */
public class FcsPolicyRequest extends BaseRequest {
    private final byte[] data;

    public FcsPolicyRequest(byte[] data) {
        this.data = data;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 28;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeBytes(data);
        return writer;
    }
}
