// Stand-in for the NetEase IM SDK's login sync reliability info com.netease.nimlib.session.reliable.SyncReliableInfo
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its reader ReliableSessionManager:
// the login sync hands it over (onSyncInfo) with the NOS download setting (null for the default), the sync status of
// each session that has messages to sync (by session key, SessionMsgFilter.buildKey; a tracker waits for each one's
// pending parts) and the server's time of the sync (cloud time: an online message of a session with no known stretch
// opens one from that time, when it is above 0); the manager records when the sync was done and looks a session's
// status up by id and type.
package com.netease.nimlib.session.reliable;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.NosConfig;
import com.netease.nimlib.session.SessionMsgFilter;

import java.util.Map;

/** What the login sync says about the reliability of the sessions' histories. */
public class SyncReliableInfo {
    private final long cloudTime;
    private final NosConfig nosConfig;
    private final Map<String, SessionSyncStatus> sessionStatuses;
    private volatile long syncDoneTime;

    public SyncReliableInfo(long cloudTime, NosConfig nosConfig, Map<String, SessionSyncStatus> sessionStatuses) {
        this.cloudTime = cloudTime;
        this.nosConfig = nosConfig;
        this.sessionStatuses = sessionStatuses;
    }

    /** The server's time of the sync; 0 when unknown. */
    public long getCloudTime() {
        return cloudTime;
    }

    /** The NOS download setting the sync carried, or null for the default. */
    public NosConfig getNosConfig() {
        return nosConfig;
    }

    /** The sync status of each session, by session key; null when the sync named none. */
    public Map<String, SessionSyncStatus> getSessionStatuses() {
        return sessionStatuses;
    }

    /** The status of one session, or null. */
    public SessionSyncStatus getSessionStatus(String sessionId, SessionTypeEnum sessionType) {
        if (sessionStatuses == null || sessionType == null) {
            return null;
        }
        return sessionStatuses.get(SessionMsgFilter.buildKey(sessionType, sessionId));
    }

    /** Records the start time of the sync request that has now finished. */
    public void setSyncDoneTime(long syncDoneTime) {
        this.syncDoneTime = syncDoneTime;
    }

    @Override
    public String toString() {
        return "SyncReliableInfo{cloudTime=" + cloudTime + ", nosConfig=" + nosConfig + ", sessions="
                + (sessionStatuses == null ? null : sessionStatuses.keySet()) + ", syncDoneTime=" + syncDoneTime + "}";
    }
}
