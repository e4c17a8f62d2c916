// Stand-in for the NetEase IM SDK's answer com.netease.nimlib.biz.response2.notify.SessionAckResponse (vendored SDK;
// no registry serves it); written from its caller biz.aistream.SessionAckHandler, which takes everything it needs from
// the request it answers (biz.request.session.SessionAckRequest) and reads nothing of the answer but its code. It has
// the request's ids (7/3, this stand-in's own, as a request and its answer share ids in this tree) and no body.
package com.netease.nimlib.biz.response2.notify;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;

/** The answer to a session ack. */
@ResponseMapping(service = 7, command = "3")
public class SessionAckResponse extends BaseResponse {
    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        return null;
    }
}
