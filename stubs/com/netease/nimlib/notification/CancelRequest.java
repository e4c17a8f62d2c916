// Stand-in for the NetEase IM SDK's notification cancel request com.netease.nimlib.notification.CancelRequest (vendored
// SDK; no registry serves it); written from its callers (notification.NotificationStore builds it, the notifiers'
// handleCancel reads it).
package com.netease.nimlib.notification;

import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

import java.util.List;

/** Which status-bar notifications to take down: type 0 all of them, type 2 those of the acknowledged sessions. */
public class CancelRequest {
    private final int type;
    private List<SessionAckInfo> ackInfos;

    public CancelRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The acknowledged sessions (for type 2). */
    public void setSessions(List<SessionAckInfo> sessions) {
        this.ackInfos = sessions;
    }

    public List<SessionAckInfo> getAckInfos() {
        return ackInfos;
    }
}
