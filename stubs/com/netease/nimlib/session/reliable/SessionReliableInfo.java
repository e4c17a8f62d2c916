// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.reliable.SessionReliableInfo (vendored SDK; no registry
// serves it); written from its user session.reliable.ReliableSessionManager: a stretch of one session's history
// known to be complete locally, from a start point to an end point (each a time, server id and client uuid). It is
// made for one message (create: a message the server knows, with its server id; createByTime: by time alone), from
// a page of server messages (fromMessages: earliest to latest) or from a fetch's time range (fromParam), extended
// (setStart/setEnd), tested for containing another stretch (contains) and joined with an overlapping or touching one
// of the same session (merge); it keeps its database row id (getId/setId; null until saved) and its session key
// (SessionMsgFilter.buildKey, as ReliableSessionManager files it).
package com.netease.nimlib.session.reliable;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.GetMessagesDynamicallyParam;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.SessionMsgFilter;

import java.util.List;

/** A complete stretch of a session's message history. */
public class SessionReliableInfo {
    private Long id;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private long startTime;
    private long startServerId;
    private String startUuid;
    private long endTime;
    private long endServerId;
    private String endUuid;

    public SessionReliableInfo(String sessionId, SessionTypeEnum sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    /** The stretch of one server-known message; null without a session or a server id. */
    public static SessionReliableInfo create(String sessionId, SessionTypeEnum sessionType, long time, long serverId, String uuid) {
        if (TextUtils.isEmpty(sessionId) || sessionType == null || serverId <= 0) {
            return null;
        }
        return new SessionReliableInfo(sessionId, sessionType).setStart(time, serverId, uuid).setEnd(time, serverId, uuid);
    }

    /** The stretch of one moment of the session; null without a session or a time. */
    public static SessionReliableInfo createByTime(String sessionId, SessionTypeEnum sessionType, long time) {
        if (TextUtils.isEmpty(sessionId) || sessionType == null || time <= 0) {
            return null;
        }
        return new SessionReliableInfo(sessionId, sessionType).setStart(time, 0L, null).setEnd(time, 0L, null);
    }

    /**
     * The stretch from the earliest to the latest of the messages (all of one session); null when none gives one.
     * With skipInvalid a null message or one without a server id is passed over; without it such a message gives null.
     */
    public static SessionReliableInfo fromMessages(List<? extends IMMessage> messages, boolean skipInvalid) {
        if (messages == null) {
            return null;
        }
        SessionReliableInfo range = null;
        for (IMMessage message : messages) {
            SessionReliableInfo point = message == null ? null
                    : create(message.getSessionId(), message.getSessionType(), message.getTime(), message.getServerId(), message.getUuid());
            if (point == null) {
                if (skipInvalid) {
                    continue;
                }
                return null;
            }
            if (range == null) {
                range = point;
            } else {
                range.widen(point);
            }
        }
        return range;
    }

    /** The stretch of a fetch's time range (start at fromTime, end at toTime, where set); null for an invalid param. */
    public static SessionReliableInfo fromParam(GetMessagesDynamicallyParam param) {
        if (param == null || !param.isValid()) {
            return null;
        }
        SessionReliableInfo info = new SessionReliableInfo(param.getSessionId(), param.getSessionType());
        if (param.getFromTime() > 0) {
            info.setStart(param.getFromTime(), 0L, null);
        }
        if (param.getToTime() > 0) {
            info.setEnd(param.getToTime(), 0L, null);
        }
        return info;
    }

    public SessionReliableInfo setStart(long time, long serverId, String uuid) {
        this.startTime = time;
        this.startServerId = serverId;
        this.startUuid = uuid;
        return this;
    }

    public SessionReliableInfo setEnd(long time, long serverId, String uuid) {
        this.endTime = time;
        this.endServerId = serverId;
        this.endUuid = uuid;
        return this;
    }

    public boolean hasStart() {
        return startTime > 0;
    }

    public boolean hasEnd() {
        return endTime > 0;
    }

    private boolean sameSession(SessionReliableInfo other) {
        return other != null && sessionType == other.sessionType && TextUtils.equals(sessionId, other.sessionId);
    }

    /** True when the other stretch, of the same session, lies wholly inside this one (ends included). */
    public boolean contains(SessionReliableInfo other) {
        return sameSession(other) && hasStart() && hasEnd() && other.hasStart() && other.hasEnd()
                && other.startTime >= startTime && other.endTime <= endTime;
    }

    /** Joins the other stretch of the same session into this one when they overlap or touch; false when they do not. */
    public boolean merge(SessionReliableInfo other) {
        if (other == this) {
            return true;
        }
        if (!sameSession(other) || !hasStart() || !hasEnd() || !other.hasStart() || !other.hasEnd()
                || other.startTime > endTime || other.endTime < startTime) {
            return false;
        }
        widen(other);
        return true;
    }

    private void widen(SessionReliableInfo other) {
        if (other.startTime < startTime) {
            setStart(other.startTime, other.startServerId, other.startUuid);
        }
        if (other.endTime > endTime) {
            setEnd(other.endTime, other.endServerId, other.endUuid);
        }
    }

    public String getKey() {
        return SessionMsgFilter.buildKey(sessionType, sessionId);
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStartServerId() {
        return startServerId;
    }

    public String getStartUuid() {
        return startUuid;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getEndServerId() {
        return endServerId;
    }

    public String getEndUuid() {
        return endUuid;
    }

    @Override
    public String toString() {
        return "SessionReliableInfo{" + id + ", " + getKey() + ", " + startTime + "/" + startServerId + "/" + startUuid
                + " .. " + endTime + "/" + endServerId + "/" + endUuid + "}";
    }
}
