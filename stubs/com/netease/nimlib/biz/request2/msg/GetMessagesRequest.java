// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request2.msg.GetMessagesRequest (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller session.reliable.ReliableSessionManager:
// onShouldGetMessagesFromServer asks the server for a stretch of a session's history (session, time range, anchor
// server id, limit, ascending or not, three flags it sets to true, true and false, no message type filter and the
// app's message filter) and falls back to the local history when the answer fails; onMessagesFromServer reads back
// the request's attachment (the invocation being served, which BaseRequest carries as its data) and its message type
// filter (a filtered request does not give a complete stretch). Nothing in the tree gives this request's ids or body:
// it is this tree's service 7 (the message service of SessionListRequest 7/25, SessionIdsRequest 7/9 and the other
// session requests), command 40, a number no request or answer of the tree uses; the body is one property map: 1
// session type, 2 session id, 3 from time, 4 to time, 5 anchor server id, 6 limit, 7 ascending (1/0), 8, 9 and 10
// the three flags (1/0), 11 the message type values joined by commas when there is a filter. The message filter stays
// on this side: it is for the answer's messages, which the server does not see.
package com.netease.nimlib.biz.request2.msg;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

/** Asks the server for a stretch of one session's message history. */
public class GetMessagesRequest extends BaseRequest {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final long fromTime;
    private final long toTime;
    private final long anchorServerId;
    private final int limit;
    private final boolean asc;
    private final boolean flag1;
    private final MsgTypeEnum[] msgTypes;
    private final boolean flag2;
    private final IMMessageFilter filter;
    private final boolean flag3;

    public GetMessagesRequest(String sessionId, SessionTypeEnum sessionType, long fromTime, long toTime, long anchorServerId,
                              int limit, boolean asc, boolean flag1, MsgTypeEnum[] msgTypes, boolean flag2,
                              IMMessageFilter filter, boolean flag3) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.anchorServerId = anchorServerId;
        this.limit = limit;
        this.asc = asc;
        this.flag1 = flag1;
        this.msgTypes = msgTypes;
        this.flag2 = flag2;
        this.filter = filter;
        this.flag3 = flag3;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 40;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap map = new PropertyMap();
        if (sessionType != null) {
            map.putInt(1, sessionType.getValue());
        }
        if (sessionId != null) {
            map.putString(2, sessionId);
        }
        map.putLong(3, fromTime);
        map.putLong(4, toTime);
        map.putLong(5, anchorServerId);
        map.putInt(6, limit);
        map.putInt(7, asc ? 1 : 0);
        map.putInt(8, flag1 ? 1 : 0);
        map.putInt(9, flag2 ? 1 : 0);
        map.putInt(10, flag3 ? 1 : 0);
        if (msgTypes != null && msgTypes.length > 0) {
            StringBuilder types = new StringBuilder();
            for (MsgTypeEnum type : msgTypes) {
                if (types.length() > 0) {
                    types.append(',');
                }
                types.append(type.getValue());
            }
            map.putString(11, types.toString());
        }
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(map);
        return writer;
    }

    /** The invocation this request serves (BaseRequest's data), or null. */
    public Object getAttachment() {
        return getData();
    }

    /** The message types the answer is limited to; null or empty for all. */
    public MsgTypeEnum[] getMsgTypes() {
        return msgTypes;
    }
}
