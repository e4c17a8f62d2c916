// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response2.notify.SessionAckNotify (vendored SDK; no
// registry serves it); written from its caller biz.aistream.SessionAckHandler (logged as the online-sync session ack
// notice): another client of this account marked a session read up to a time. The ids (7/4, next to the ack's own
// 7/3) and the body (one session map with the tags of the batch ack's maps: 1 session type, 2 session id, 3 time) are
// this stand-in's own; only the vendored handlers and the stand-ins speak them.
package com.netease.nimlib.biz.response2.notify;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A session another client of this account marked read. */
@ResponseMapping(service = 7, command = "4")
public class SessionAckNotify extends BaseResponse {
    private SessionTypeEnum sessionType;
    private String sessionId;
    private long time;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        PropertyMap map = PacketUtils.readMap(in);
        sessionType = SessionTypeEnum.typeOfValue(map.getInt(1));
        sessionId = map.getString(2);
        time = map.getLong(3);
        return null;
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
}
