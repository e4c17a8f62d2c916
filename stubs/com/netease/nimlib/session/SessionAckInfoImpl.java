// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionAckInfoImpl (vendored SDK; no registry serves it);
// written from its caller notification.FoldedNotifier, which builds one from a message's session type, id and time.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

/** The SDK's own SessionAckInfo, built with the session type first. */
public class SessionAckInfoImpl extends SessionAckInfo {
    public SessionAckInfoImpl(SessionTypeEnum sessionType, String sessionId, long time) {
        super(sessionId, sessionType, time);
    }
}
