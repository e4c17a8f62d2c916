// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.SessionMsgFilter;

import java.io.Serializable;

/** A conversation as the server's session list holds it. */
public class RecentSession implements Serializable {
    private final String sessionId;
    private final long updateTime;
    private final String lastMsg;
    private final String ext;

    public RecentSession(String sessionId, long updateTime, String lastMsg, String ext) {
        this.sessionId = sessionId;
        this.updateTime = updateTime;
        this.lastMsg = lastMsg;
        this.ext = ext;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** The last message as JSON, readable by MessageBuilder.createFromJson. */
    public String getLastMsg() {
        return lastMsg;
    }

    public String getExt() {
        return ext;
    }

    /**
     * The conversation as a recent contact, as its last message shows it (SessionMsgFilter's
     * record of that message); null when there is no last message or it is not one.
     */
    public RecentContact toRecentContact() {
        return SessionMsgFilter.toRecentContact((IMMessageImpl) MessageBuilder.createFromJson(lastMsg));
    }
}
