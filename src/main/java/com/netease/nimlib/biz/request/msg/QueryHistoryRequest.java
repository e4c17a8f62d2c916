/*
 * Builds the request that asks the server for the messages of one thread, sent as service 23,
 * command 1. Each constructor sets every field exactly once. The first works out the thread root
 * and the time window from an anchor message, and the second copies them from a message key and a
 * query option. toPacket then writes two property maps in order: a header naming the root message,
 * then a body with the window, exclusion id, limit and direction.
 */
package com.netease.nimlib.biz.request.msg;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.QueryThreadTalkHistoryOption;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.SessionMsgHelper;
import com.netease.nimlib.util.DateUtils2;

public class QueryHistoryRequest extends BaseRequest {

    /**
     * The fields from fromAccount to uuid identify the thread root and fill the header; the rest
     * shape the body, except persist, which toPacket never writes.
     */
    private final String fromAccount;
    private final String toAccount;
    private final long time;
    private final long serverId;
    private final String uuid;
    private final SessionTypeEnum sessionType;
    private final long excludeServerId;
    private final int limit;
    private final boolean queryNew;
    private final long fromTime;
    private final long toTime;
    private final boolean persist;

    public QueryHistoryRequest(IMMessageImpl initMsg,
                               long fromTime, long toTime, int limit, QueryDirectionEnum direction,
                               boolean persist) {
        // When isThread() is true, the message's own sender, receiver, time and ids fill the
        // header fields; otherwise they come from the thread-message values of its thread option.
        if (initMsg.isThread()) {
            fromAccount = initMsg.getFromAccount();
            toAccount = SessionMsgHelper.getToAccount(initMsg);
            time = initMsg.getTime();
            serverId = initMsg.getServerId();
            uuid = initMsg.getUuid();
        } else {
            MsgThreadOption threadOption = initMsg.getThreadOption();
            this.fromAccount = threadOption.getThreadMsgFromAccount();
            this.toAccount = threadOption.getThreadMsgToAccount();
            this.time = threadOption.getThreadMsgTime();
            this.serverId = threadOption.getThreadMsgIdServer();
            this.uuid = threadOption.getThreadMsgIdClient();
        }
        sessionType = initMsg.getSessionType();
        // The anchor's server id is sent as the exclusion id under body key 3, whichever branch
        // ran above.
        excludeServerId = initMsg.getServerId();
        this.limit = limit;
        queryNew = direction == QueryDirectionEnum.QUERY_NEW;
        // The anchor's time fixes the window edge the query moves away from. For QUERY_NEW with
        // anchor time 1000 and toTime 5000, the window is 1000 to 5000; for any other direction
        // with fromTime 200, it is 200 to 1000.
        this.fromTime = queryNew ? initMsg.getTime() : fromTime;
        this.toTime = queryNew ? toTime : initMsg.getTime();
        this.persist = persist;
    }

    /**
     * Here the option's fromTime and toTime are used as given, whatever the direction.
     */
    public QueryHistoryRequest(MessageKey messageKey, QueryThreadTalkHistoryOption option) {
        fromAccount = messageKey.getFromAccount();
        toAccount = messageKey.getToAccount();
        time = messageKey.getTime();
        serverId = messageKey.getServerId();
        uuid = messageKey.getUuid();
        sessionType = messageKey.getSessionType();
        excludeServerId = option.getExcludeMessageServerId();
        limit = option.getLimit();
        queryNew = option.getDirection() == QueryDirectionEnum.QUERY_NEW;
        fromTime = option.getFromTime();
        toTime = option.getToTime();
        persist = option.isPersist();
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeMarshallable(buildMsgHeaderPacket());
        packetWriter.writeMarshallable(buildMsgBodyPacket());

        return packetWriter;
    }

    private PropertyMap buildMsgHeaderPacket() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putInt(0, sessionType.getValue());
        propertyMap.putString(2, fromAccount);
        propertyMap.putString(1, toAccount);
        propertyMap.putLong(7, time);
        propertyMap.putLong(12, serverId);
        propertyMap.putString(11, uuid);

        return propertyMap;
    }

    private PropertyMap buildMsgBodyPacket() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putLong(1, fromTime);
        // no end time given: query up to one hour past now
        propertyMap.putLong(2, toTime <= 0 ? (DateUtils2.systemMillis() + (60 * 60 * 1000)) : toTime);
        propertyMap.putLong(3, excludeServerId);
        propertyMap.putInt(4, limit);
        propertyMap.putInt(5, queryNew ? 1 : 0);

        return propertyMap;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }

    public boolean isPersist() {
        return persist;
    }

}
