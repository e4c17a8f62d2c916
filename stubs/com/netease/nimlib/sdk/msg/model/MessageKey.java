// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.MessageKey (vendored SDK; no registry serves it);
// written from its callers (biz.response2.session key responses, biz.request.msg.QueryHistoryRequest, and
// IMMessageImpl.getMessageKey for a stored message). The tags are those of the message header that the send and
// history requests write.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** What names one message: session type, sender, receiver, time, server id and client id (uuid). */
public class MessageKey implements Serializable {
    private static final int TAG_SESSION_TYPE = 0;
    private static final int TAG_TO = 1;
    private static final int TAG_FROM = 2;
    private static final int TAG_TIME = 7;
    private static final int TAG_UUID = 11;
    private static final int TAG_SERVER_ID = 12;

    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String toAccount;
    private final long time;
    private final long serverId;
    private final String uuid;

    /** The key of a message header map. */
    public MessageKey(PropertyMap header) {
        this.sessionType = SessionTypeEnum.typeOfValue(header.getInt(TAG_SESSION_TYPE));
        this.toAccount = header.getString(TAG_TO);
        this.fromAccount = header.getString(TAG_FROM);
        this.time = header.getLong(TAG_TIME);
        this.uuid = header.getString(TAG_UUID);
        this.serverId = header.getLong(TAG_SERVER_ID);
    }

    /** The key of a message from its fields. */
    public MessageKey(SessionTypeEnum sessionType, String fromAccount, String toAccount, long time, long serverId,
                      String uuid) {
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.time = time;
        this.serverId = serverId;
        this.uuid = uuid;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public long getTime() {
        return time;
    }

    public long getServerId() {
        return serverId;
    }

    public String getUuid() {
        return uuid;
    }
}
