// Stand-in for the NetEase IM SDK's answer com.netease.nimlib.biz.account.FcsAuthorizationResponse (vendored SDK; no registry serves it);
// written from its caller biz.highavailable.HighAvailableFCSManager, which hands its bytes (getData) back to the native
// high-availability library as the answer to the library's FCS authorization request (biz.request2.FcsAuthorizationRequest). It shares that
// request's ids (6/29, this stand-in's own); the bytes are the whole body, kept as TokenResponse keeps its body's.
package com.netease.nimlib.biz.account;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;

import java.util.Arrays;

/** The server's answer to the library's FCS authorization request, as bytes. */
@ResponseMapping(service = 6, command = "29")
public class FcsAuthorizationResponse extends BaseResponse {
    private byte[] data;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        byte[] src = in.duplicateBuffer().array();
        data = Arrays.copyOf(src, src.length);
        return null;
    }

    public byte[] getData() {
        return data;
    }
}
