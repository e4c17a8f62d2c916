// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request.session.SessionAckRequest (vendored SDK; no
// registry serves it); written from its caller biz.aistream.SessionAckHandler, which reads the acked session's id,
// type and time back from the request when its answer (biz.response2.notify.SessionAckResponse) arrives and stores
// that time as the session's read-ack time. The ids (message service 7, command 3, free among this tree's service-7
// requests) are this stand-in's own; the body is one session map with the tags the batch ack's maps carry
// (session.SessionAckInfoImpl.fromProperty: 1 session type, 2 session id, 3 time).
package com.netease.nimlib.biz.request.session;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Marks one session read up to a time. */
public class SessionAckRequest extends BaseRequest {
    private final SessionTypeEnum sessionType;
    private final String sessionId;
    private final long time;

    public SessionAckRequest(SessionTypeEnum sessionType, String sessionId, long time) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
        this.time = time;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTime() {
        return time;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 3;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap map = new PropertyMap();
        map.putInt(1, sessionType.getValue());
        map.putString(2, sessionId);
        map.putLong(3, time);
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(map);
        return writer;
    }
}
