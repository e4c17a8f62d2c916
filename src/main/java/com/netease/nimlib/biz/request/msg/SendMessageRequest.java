/*
 * Builds the service 23, command 3 request that sends one message. A header map identifies the
 * message by session type, sender, receiver, time, server id and client uuid, and a body map
 * follows with the send time, an optional session id and push options. The constructor just stores
 * its arguments, so toPacket reads the message's fields at the moment it is called. Message, time
 * and session id are kept available through getters.
 */
package com.netease.nimlib.biz.request.msg;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.session.SessionMsgHelper;

import java.util.Map;

public class SendMessageRequest extends BaseRequest {

    private final IMMessageImpl message;
    private final long time;
    private final String sessionId;
    private final boolean withPush;
    private final boolean saveOffline;

    private final String pushTitle;
    private final String pushContent;
    private final Map<String, Object> pushPayload;

    public SendMessageRequest(IMMessageImpl message, long time, String sessionId, boolean withPush,
                              boolean saveOffline,
                              String pushTitle, String pushContent, Map<String, Object> pushPayload) {
        this.message = message;
        this.time = time;
        this.sessionId = sessionId;
        this.withPush = withPush;
        this.saveOffline = saveOffline;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushPayload = pushPayload;
    }

    /**
     * 构造请求包：消息头与消息体
     *
     * @return 字节流数据包装类
     */
    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeMarshallable(buildMsgHeaderPacket());
        packetWriter.writeMarshallable(buildMsgBodyPacket());

        return packetWriter;
    }

    private PropertyMap buildMsgHeaderPacket() {
        PropertyMap propertyMap = new PropertyMap();
        // The session type goes out as the string form of its numeric value, so value 2 is written
        // as "2".
        propertyMap.putString(0, String.valueOf(message.getSessionType().getValue()));
        propertyMap.putString(2, message.getFromAccount());
        propertyMap.putString(1, SessionMsgHelper.getToAccount(message));
        propertyMap.putLong(7, message.getTime());
        propertyMap.putLong(12, message.getServerId());
        propertyMap.putString(11, message.getUuid());

        return propertyMap;
    }

    private PropertyMap buildMsgBodyPacket() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putLong(2, time);
        // Key 4 is omitted when no session id was given.
        if (sessionId != null) {
            propertyMap.putString(4, sessionId);
        }
        // Keys 5 and 6 are always written, as 1 for true and 0 for false.
        propertyMap.putInt(5, withPush ? 1 : 0);
        propertyMap.putInt(6, saveOffline ? 1 : 0);
        // Push title, content and payload go out only with withPush, and each of keys 7 to 9 is
        // skipped when its value is null. The payload map is turned into one string by
        // SessionMsgFilter.mapToString before it is stored.
        if (withPush) {
            if (pushTitle != null) {
                propertyMap.putString(7, pushTitle);
            }
            if (pushContent != null) {
                propertyMap.putString(8, pushContent);
            }
            if (pushPayload != null) {
                propertyMap.putString(9, SessionMsgFilter.mapToString(pushPayload));
            }
        }

        return propertyMap;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 3;
    }

    public IMMessageImpl getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public String getSessionId() {
        return sessionId;
    }
}
