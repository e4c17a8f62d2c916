// Stand-in for the NetEase IM SDK's answer com.netease.nimlib.push.login.response.SyncResponse (vendored SDK; no
// registry serves it); written from its callers: biz.dispatch.DefaultResponseFactory registers it for
// push.login.LoginSyncHandler, which reads the sync time stamp from it (0 for a made-up answer, which the UI side
// skips). It answers the login sync request (push.login.LoginResponseHandler's LoginSyncRequest), so it has that
// request's ids; the ids (login-sync service 4, command 3, free among the sync notices of this tree) and the body
// (the time stamp, a long) are this stand-in's own; only the vendored handlers and the stand-ins speak them.
package com.netease.nimlib.push.login.response;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;

/** The answer to the login sync: the time stamp of the synced data. */
@ResponseMapping(service = 4, command = "3")
public class SyncResponse extends BaseResponse {
    private long syncTimestamp;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        syncTimestamp = in.remaining() >= 8 ? in.readLong() : 0L;
        return null;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }
}
