// Stand-in for the NetEase IM SDK's answer com.netease.nimlib.biz.response2.message.QuickCommentQueryResponse (vendored SDK; no
// registry serves it); written from its caller biz.dispatch.response.QuickCommentHandler, which reads the server's
// time tag of an added quick comment from it (the message's quick comment time moves to it). It shares the ids of its request
// (biz.request.message.QuickCommentQueryRequest: 23/3, this stand-in's own); the body is the time tag (a long).
package com.netease.nimlib.biz.response2.message;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;

/** The answer to an added quick comment: the server's time tag. */
@ResponseMapping(service = 23, command = "3")
public class QuickCommentQueryResponse extends BaseResponse {
    private long time;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        time = in.readLong();
        return null;
    }

    public long getTime() {
        return time;
    }
}
