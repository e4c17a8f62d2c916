// Stand-in for the NetEase IM SDK's recent-contact record com.netease.nimlib.session.RecentContactRecord (vendored
// SDK; no registry serves it; the vendored files also name it session.ReadAckInfo, which points here). Written from
// its callers: session.SessionMsgFilter.toRecentContact builds one from a session's latest message (the aistream
// handlers and biz.sync.MsgSyncHandler, which pass them to event2.ObserverNotifier.notifyRecentContact(s)), and
// ObserverNotifier logs each by its contact key (the session key SessionMsgFilter.buildKey makes).
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.Map;

/** One conversation of the recent list, as its latest message shows it. */
public class RecentContactRecord implements RecentContact, Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String fromNick;
    private final String recentMessageId;
    private final MsgTypeEnum msgType;
    private MsgStatusEnum msgStatus;
    private final String content;
    private final long time;
    private final transient MsgAttachment attachment;
    private int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    public RecentContactRecord(IMMessageImpl message) {
        this.contactId = message.getSessionId();
        this.sessionType = message.getSessionType();
        this.fromAccount = message.getFromAccount();
        this.fromNick = message.getFromNick();
        this.recentMessageId = message.getUuid();
        this.msgType = message.getMsgType();
        this.msgStatus = message.getStatus();
        this.content = message.getContent();
        this.time = message.getTime();
        this.attachment = message.getAttachment();
    }

    /** The session key of the conversation ("type|id", as SessionMsgFilter.buildKey makes it). */
    public String getContactKey() {
        return SessionMsgFilter.buildKey(sessionType, contactId);
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "RecentContactRecord{" + getContactKey() + ", " + recentMessageId + ", " + time + "}";
    }
}
