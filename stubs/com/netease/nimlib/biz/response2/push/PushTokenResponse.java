// Stand-in for the NetEase IM SDK's response com.netease.nimlib.biz.response2.push.PushTokenResponse (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller mixpush.MixPushManager2, which reads the
// answer to its mixpush.request.TokenPacket (service 3, command 1; a request and its answer share the ids in this
// tree) only for its status code (isCodeOk, getStatusCode). Like biz.account.EmptyBodyResponse, nothing of the body
// is read.
package com.netease.nimlib.biz.response2.push;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;

/** The server's answer to an uploaded push token: its status code only. */
@ResponseMapping(service = 3, command = "1")
public class PushTokenResponse extends BaseResponse {

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        return null;
    }
}
