// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response2.sync.SessionAckSyncResponse (vendored SDK;
// no registry serves it); written from its caller biz.aistream.SessionAckHandler: the login sync's read-ack times of
// the one-to-one sessions and of the team sessions (session id to time), and the time tag the handler saves after
// applying them (SyncTimeStore.saveSessionAckTimeTag). The ids (login-sync service 4, command 25, free among the sync
// notices of this tree) and the body (the time tag as a long, then the one-to-one and the team acks, each a varint
// count of session id and time pairs) are this stand-in's own; only the vendored handlers and the stand-ins speak them.
package com.netease.nimlib.biz.response2.sync;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;

import java.util.LinkedHashMap;
import java.util.Map;

/** The read-ack times of a login sync. */
@ResponseMapping(service = 4, command = "25")
public class SessionAckSyncResponse extends BaseResponse {
    private long timeTag;
    private Map<String, Long> p2pAcks = new LinkedHashMap<>();
    private Map<String, Long> teamAcks = new LinkedHashMap<>();

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        timeTag = in.readLong();
        p2pAcks = readAcks(in);
        teamAcks = readAcks(in);
        return null;
    }

    private static Map<String, Long> readAcks(PacketReader in) {
        Map<String, Long> acks = new LinkedHashMap<>();
        int count = in.remaining() > 0 ? in.readVarInt() : 0;
        for (int i = 0; i < count; i++) {
            String sessionId = in.readUtf8String();
            acks.put(sessionId, in.readLong());
        }
        return acks;
    }

    public long getTimeTag() {
        return timeTag;
    }

    public Map<String, Long> getP2pAcks() {
        return p2pAcks;
    }

    public Map<String, Long> getTeamAcks() {
        return teamAcks;
    }
}
