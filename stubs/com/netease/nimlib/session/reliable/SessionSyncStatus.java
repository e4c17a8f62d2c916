// Stand-in for the NetEase IM SDK's per-session sync state of com.netease.nimlib.session.reliable (vendored SDK; no
// registry serves it); written from its one reader, ReliableSessionManager: the login sync's information names, for
// each session, whether its roaming and its offline messages are still to come (the manager marks a part saved at once
// when it is not pending), the session's reliable range known so far, and whether that range may lack its start
// (onAllSyncSaved only logs an error for a missing start when it may not).
package com.netease.nimlib.session.reliable;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The sync state of one session: which parts are pending and the reliable range known so far. */
public class SessionSyncStatus {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final boolean roamingPending;
    private final boolean offlinePending;
    private final boolean startOptional;
    private final SessionReliableInfo info;

    public SessionSyncStatus(String sessionId, SessionTypeEnum sessionType, boolean roamingPending,
                             boolean offlinePending, boolean startOptional, SessionReliableInfo info) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.roamingPending = roamingPending;
        this.offlinePending = offlinePending;
        this.startOptional = startOptional;
        this.info = info;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** Whether roaming messages of this session are still to be synced. */
    public boolean isRoamingPending() {
        return roamingPending;
    }

    /** Whether offline messages of this session are still to be synced. */
    public boolean isOfflinePending() {
        return offlinePending;
    }

    /** Whether the reliable range may be known without its start. */
    public boolean isStartOptional() {
        return startOptional;
    }

    /** The session's reliable range known so far. */
    public SessionReliableInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "SessionSyncStatus{sessionId=" + sessionId + ", sessionType=" + sessionType
                + ", roamingPending=" + roamingPending + ", offlinePending=" + offlinePending
                + ", startOptional=" + startOptional + ", info=" + info + "}";
    }
}
