// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionHelper (vendored SDK; no registry serves it);
// written from its caller biz.session.SessionListRequest, which sends each session with its stored time (tag 3). A
// session's time is the time of its newest stored message, as the local IM service's session list gives it.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Session facts read from the stored history. */
public final class SessionHelper {
    private SessionHelper() {
    }

    /** The time of the session's newest stored message; 0 for a session with none (or no type). */
    public static long getSessionTime(String sessionId, SessionTypeEnum sessionType) {
        if (sessionType == null) {
            return 0L;
        }
        IMMessageImpl latest = MsgDBHelper.queryLatestMessage(sessionId, sessionType.getValue());
        return latest == null ? 0L : latest.getTime();
    }
}
