/*
 * Abstract base for service 23 requests that target one session; subclasses supply only the
 * command id. toPacket writes a single property map. Key 1 holds a session key built from the
 * session type and the account, and key 2 holds the extra text only when it is non-null.
 */
package com.netease.nimlib.biz.request.msg;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.SessionMsgFilter;

public abstract class SessionRequest extends BaseRequest {

    protected final String account;
    protected final SessionTypeEnum sessionType;
    protected final String extra;


    public SessionRequest(String account, SessionTypeEnum sessionType, String extra) {
        this.account = account;
        this.sessionType = sessionType;
        this.extra = extra;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        PropertyMap bodyMap = new PropertyMap();
        bodyMap.putString(1, SessionMsgFilter.toSessionKey(sessionType, account));
        if (extra != null) {
            bodyMap.putString(2, extra);
        }
        packetWriter.writeMarshallable(bodyMap);

        return packetWriter;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }
}
