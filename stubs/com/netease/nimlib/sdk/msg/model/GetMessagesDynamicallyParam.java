// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.GetMessagesDynamicallyParam (vendored SDK API;
// no registry serves it); written from its reader session.reliable.ReliableSessionManager: a session (id and type;
// the param is valid when both are given), a time range (fromTime..toTime, 0 = open), the anchor message and its
// server id / client id, how many messages at most (limit) and the direction (BACKWARD: toward newer messages from
// fromTime; FORWARD: toward older ones from toTime).
package com.netease.nimlib.sdk.msg.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** What a dynamic history fetch of one session asks for. */
public class GetMessagesDynamicallyParam implements Serializable {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private long fromTime;
    private long toTime;
    private long anchorServerId;
    private String anchorClientId;
    private IMMessage anchor;
    private int limit;
    private GetMessageDirectionEnum direction = GetMessageDirectionEnum.FORWARD;

    public GetMessagesDynamicallyParam(String sessionId, SessionTypeEnum sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    /** True when the param names a session (a non-empty id and a type). */
    public boolean isValid() {
        return !TextUtils.isEmpty(sessionId) && sessionType != null;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public long getAnchorServerId() {
        return anchorServerId;
    }

    public void setAnchorServerId(long anchorServerId) {
        this.anchorServerId = anchorServerId;
    }

    public String getAnchorClientId() {
        return anchorClientId;
    }

    public void setAnchorClientId(String anchorClientId) {
        this.anchorClientId = anchorClientId;
    }

    public IMMessage getAnchor() {
        return anchor;
    }

    public void setAnchor(IMMessage anchor) {
        this.anchor = anchor;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public GetMessageDirectionEnum getDirection() {
        return direction;
    }

    public void setDirection(GetMessageDirectionEnum direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        return "GetMessagesDynamicallyParam{" + sessionType + "/" + sessionId + ", " + fromTime + ".." + toTime
                + ", anchor " + anchorServerId + "/" + anchorClientId + ", limit " + limit + ", " + direction + "}";
    }
}
