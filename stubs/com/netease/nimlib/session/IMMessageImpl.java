// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import java.util.Map;

/** The message object behind IMMessage: plain fields, stored and restored by the local IM store. */
public class IMMessageImpl implements IMMessage, Cloneable {
    private String uuid;
    private long serverId;
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private String fromAccount;
    private String fromNick;
    private int fromClientType = 1;
    private MsgTypeEnum msgType = MsgTypeEnum.text;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private String content;
    private long time;
    private MsgAttachment attachment;
    private String attachStr;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private boolean remoteRead;
    private String callbackExtension;
    private int subtype;
    private MsgThreadOption threadOption = new MsgThreadOption();
    private long modifyTime;
    private String modifyAccountId;
    private int aiErrorCode;

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    @Override
    public int getFromClientType() {
        return fromClientType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachStr = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public String getAttachStr() {
        return attachment != null ? attachment.toJson(false) : attachStr;
    }

    /** The attachment as JSON in its form for sending (send true) or for storing; the stored text without one. */
    public String getAttachStr(boolean send) {
        return attachment != null ? attachment.toJson(send) : attachStr;
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        this.attachStatus = status;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    @Override
    public boolean needMsgAck() {
        return false;
    }

    @Override
    public String getCallbackExtension() {
        return callbackExtension;
    }

    @Override
    public int getSubtype() {
        return subtype;
    }

    @Override
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    /** When the message was last modified (0 = never), and by whom. */
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyAccountId() {
        return modifyAccountId;
    }

    public void setModifyAccountId(String modifyAccountId) {
        this.modifyAccountId = modifyAccountId;
    }

    /** The error code an AI reply ended with (0 = none). */
    public int getAIErrorCode() {
        return aiErrorCode;
    }

    public void setAIErrorCode(int aiErrorCode) {
        this.aiErrorCode = aiErrorCode;
    }

    /** Where this message sits in a reply thread. */
    public MsgThreadOption getThreadOption() {
        return threadOption;
    }

    public void setThreadOption(MsgThreadOption threadOption) {
        this.threadOption = threadOption == null ? new MsgThreadOption() : threadOption;
    }

    /** True for a message that belongs to no thread (it has no thread root): a thread starts from it. */
    public boolean isThread() {
        String rootId = threadOption.getThreadMsgIdClient();
        return rootId == null || rootId.isEmpty();
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid != null && uuid.equals(message.getUuid());
    }

    @Override
    public String toString() {
        return "IMMessage{uuid=" + uuid + ", session=" + sessionId + ", type=" + msgType + ", status=" + status + "}";
    }

    /** A shallow copy: the copy shares this message's attachment and config objects. */
    @Override
    public IMMessageImpl clone() {
        try {
            return (IMMessageImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The message's row id in the local message table; 0 or less while it is not stored there. */
    private long messageId;

    /** When the message's quick comments were last pulled or changed (server time); 0 before they were pulled. */
    private long quickCommentUpdateTime;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getQuickCommentUpdateTime() {
        return quickCommentUpdateTime;
    }

    public void setQuickCommentUpdateTime(long quickCommentUpdateTime) {
        this.quickCommentUpdateTime = quickCommentUpdateTime;
    }

    /** Whether this message's quick comments were pulled (an update time is recorded). */
    public boolean hasPulledQuickComment() {
        return quickCommentUpdateTime > 0;
    }

    /** The key that names this message: session type, sender, receiver (SessionMsgHelper.getToAccount), time, server id, uuid. */
    public MessageKey getMessageKey() {
        return new MessageKey(getSessionType(), getFromAccount(), SessionMsgHelper.getToAccount(this), getTime(), getServerId(), getUuid());
    }

    /** Sets the remote extension from its JSON text, as the message packet carries it. */
    public void setRemoteExtensionStr(String json) {
        this.remoteExtension = SessionMsgFilter.stringToMap(json);
    }

    /** A short form of a message for log lines: uuid, server id and time ("null" for none). */
    public static String toStringSimple(IMMessageImpl message) {
        if (message == null) {
            return "null";
        }
        return "{uuid=" + message.getUuid() + ", serverId=" + message.getServerId() + ", time=" + message.getTime() + "}";
    }

    private com.netease.nimlib.sdk.msg.model.MemberPushOption memberPushOption;

    @Override
    public com.netease.nimlib.sdk.msg.model.MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(com.netease.nimlib.sdk.msg.model.MemberPushOption option) {
        this.memberPushOption = option;
    }

    private TimeConsumingStatistics timeConsumingStatistics;

    /** The send-step timings MessageSendTracker attached; null when none are. */
    public TimeConsumingStatistics getTimeConsumingStatistics() {
        return timeConsumingStatistics;
    }

    public void setTimeConsumingStatistics(TimeConsumingStatistics statistics) {
        this.timeConsumingStatistics = statistics;
    }

    // ---- fields the message packet carries (message.MessageSerializer writes them, SessionMsgHelper reads them) ----

    private com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption antiSpamOption;
    private boolean inBlackList;
    private boolean sessionUpdate = true;
    private boolean deleted;
    private String yidunAntiCheating;
    private String env;
    private String yidunAntiSpamExt;
    private String yidunAntiSpamRes;
    private com.netease.nimlib.sdk.msg.model.MessageRobotInfo robotInfo;
    /** The AI (digital person) settings the packet carried (SessionMsgHelper reads them from tags 55, 56, 65-67). */
    private com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig aiConfig;

    /** The remote extension as JSON text (null when there is none), the form the message packet carries. */
    public String getRemoteExtensionStr() {
        return SessionMsgFilter.mapToString(remoteExtension);
    }

    /** The push payload as JSON text (null when there is none), the form the message packet carries. */
    public String getPushPayloadStr() {
        return SessionMsgFilter.mapToString(pushPayload);
    }

    public com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption getNIMAntiSpamOption() {
        return antiSpamOption;
    }

    public void setNIMAntiSpamOption(com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption antiSpamOption) {
        this.antiSpamOption = antiSpamOption;
    }

    /** Whether the receiver had the sender on its black list when the message was sent. */
    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    /** Whether the message updates its session (its recent contact); on unless a sender turned it off. */
    public boolean isSessionUpdate() {
        return sessionUpdate;
    }

    public void setSessionUpdate(boolean sessionUpdate) {
        this.sessionUpdate = sessionUpdate;
    }

    /** Whether the message was deleted (it stays stored, marked). */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getYidunAntiCheating() {
        return yidunAntiCheating;
    }

    public void setYidunAntiCheating(String yidunAntiCheating) {
        this.yidunAntiCheating = yidunAntiCheating;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getYidunAntiSpamExt() {
        return yidunAntiSpamExt;
    }

    public void setYidunAntiSpamExt(String yidunAntiSpamExt) {
        this.yidunAntiSpamExt = yidunAntiSpamExt;
    }

    public String getYidunAntiSpamRes() {
        return yidunAntiSpamRes;
    }

    public void setYidunAntiSpamRes(String yidunAntiSpamRes) {
        this.yidunAntiSpamRes = yidunAntiSpamRes;
    }

    public com.netease.nimlib.sdk.msg.model.MessageRobotInfo getRobotInfo() {
        return robotInfo;
    }

    public void setRobotInfo(com.netease.nimlib.sdk.msg.model.MessageRobotInfo robotInfo) {
        this.robotInfo = robotInfo;
    }

    /** The message's AI settings (the AI account it talks to, its streaming state); null when it has none. */
    public com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig getAIConfig() {
        return aiConfig;
    }

    public void setAIConfig(com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig aiConfig) {
        this.aiConfig = aiConfig;
    }
}
