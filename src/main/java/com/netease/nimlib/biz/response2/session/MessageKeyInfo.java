/*
 * Turns a service-23 reply for commands 18 and 115 into a MessageKey and a SessionInfo. Each is
 * built from its own property map, and the two maps are read one after the other from the packet.
 */
package com.netease.nimlib.biz.response2.session;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.session.model.SessionInfo;
import com.netease.nimlib.sdk.msg.model.MessageKey;

@ResponseMapping(service = 23, command = {"18", "115"})
public class MessageKeyInfo extends BaseResponse {

    private MessageKey messageKey;
    private SessionInfo sessionInfo;

    public MessageKey getMessageKey() {
        return messageKey;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // The first map feeds the MessageKey constructor and the second goes to
        // SessionInfo.fromPacket. Both come from one reader, so this order has to match the wire
        // layout or each object would get the other's map.
        PropertyMap keyMap = PacketUtils.readMap(reader);
        messageKey = new MessageKey(keyMap);

        PropertyMap sessionMap = PacketUtils.readMap(reader);
        sessionInfo = SessionInfo.fromPacket(sessionMap);

        return null;
    }
}
