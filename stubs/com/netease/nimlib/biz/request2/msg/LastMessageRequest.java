// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request2.msg.LastMessageRequest (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller session.reliable.ReliableSessionManager
// .getLastMessage, which asks the server for the last message of sessions (a list of session type and id pairs) and
// reads the answer as biz.response2.msg.LastMessageResponse. Nothing in the tree gives the ids or the body: a request
// and its answer share their ids in this tree, so both are service 7 (the message service of the session requests),
// command 41, a number no other request or answer of the tree uses; the body is a count and one property map per
// session (1 session type, 2 session id), as SessionListRequest writes its sessions.
package com.netease.nimlib.biz.request2.msg;

import android.util.Pair;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/** Asks the server for the last message of each of the given sessions. */
public class LastMessageRequest extends BaseRequest {
    private final List<Pair<SessionTypeEnum, String>> sessions;

    public LastMessageRequest(List<Pair<SessionTypeEnum, String>> sessions) {
        this.sessions = sessions == null ? new ArrayList<Pair<SessionTypeEnum, String>>() : sessions;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 41;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeVarInt(sessions.size());
        for (Pair<SessionTypeEnum, String> session : sessions) {
            PropertyMap map = new PropertyMap();
            if (session != null && session.first != null && session.second != null) {
                map.putInt(1, session.first.getValue());
                map.putString(2, session.second);
            }
            writer.writeMarshallable(map);
        }
        return writer;
    }
}
