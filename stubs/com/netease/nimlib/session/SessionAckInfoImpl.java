// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionAckInfoImpl (vendored SDK; no registry serves it);
// written from its callers notification.FoldedNotifier, which builds one from a message's session type, id and time,
// and biz.aistream.SessionAckHandler, which also reads one back from each session map of a batch ack request (the maps
// session.model.SessionInfo.toPacket writes: tag 1 the team flag, 2 the session id, 3 the time; read as
// SessionInfo.fromPacket reads them).
package com.netease.nimlib.session;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

/** The SDK's own SessionAckInfo, built with the session type first. */
public class SessionAckInfoImpl extends SessionAckInfo {
    public SessionAckInfoImpl(SessionTypeEnum sessionType, String sessionId, long time) {
        super(sessionId, sessionType, time);
    }

    /** The ack of one session map of a batch ack (tags 1 type, 2 id, 3 time; an absent type or id stays null). */
    public static SessionAckInfoImpl fromProperty(PropertyMap map) {
        SessionTypeEnum sessionType = map.hasKey(1) ? SessionTypeEnum.typeOfValue(map.getInt(1)) : null;
        String sessionId = map.hasKey(2) ? map.getString(2) : null;
        return new SessionAckInfoImpl(sessionType, sessionId, map.getLong(3));
    }
}
