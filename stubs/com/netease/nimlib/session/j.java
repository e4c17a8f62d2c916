// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.j (vendored SDK, obfuscated in the SDK
// itself; no registry serves it); written from its callers in this tree: app.ui11.CallbackDispatcher
// and app.ui11.MultiCaseCallback map messages with it in their f.a transforms (one against a session
// Pair, one against a String), and app.socket.MessageLogFilter asks it whether a message is ignored.
package com.netease.nimlib.session;

import android.util.Pair;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Session-membership tests for messages. A session is named either as the Pair that
 * SessionMsgFilter.splitKey gives (session type, session id) or as the key SessionMsgFilter.buildKey
 * makes ("type|sessionId"); these are the two forms the SDK's session code passes around.
 */
public final class j {
    private j() {
    }

    /** Whether the message belongs to the session (type, id) named by the pair. */
    public static Boolean is(Pair<?, ?> session, IMMessage message) {
        return message.getSessionType() == session.first
                && message.getSessionId() != null
                && message.getSessionId().equals(session.second);
    }

    /** Whether the message belongs to the session named by its key ("type|sessionId"). */
    public static Boolean iZ(IMMessage message, String sessionKey) {
        return !c(message) && SessionMsgFilter.buildKey(message.getSessionType(), message.getSessionId()).equals(sessionKey);
    }

    /** A message that names no session (no type or an empty id) can't be stored under one and is ignored. */
    public static boolean c(IMMessage message) {
        return message.getSessionType() == null || message.getSessionId() == null || message.getSessionId().isEmpty();
    }
}
