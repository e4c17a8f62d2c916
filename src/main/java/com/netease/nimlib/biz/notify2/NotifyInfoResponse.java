/*
 * Decodes a service 12, command 101 push laid out as a UTF-8 string, one byte, a second UTF-8
 * string and then a property map, read strictly in that order.
 */
package com.netease.nimlib.biz.notify2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

@ResponseMapping(service = 12, command = "101")
public class NotifyInfoResponse extends BaseResponse {
    private String sessionId;
    private byte type;
    /**
     * Filled by handle but returned by no getter.
     */
    private String token;
    private PropertyMap body;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        // The fields are positional, so changing this read order would misplace every later value.
        sessionId = in.readUtf8String();
        type = in.readByte();
        token = in.readUtf8String();
        body = PacketUtils.readMap(in);
        return null;
    }

    public String getSessionId() {
        return sessionId;
    }

    public byte getType() {
        return type;
    }

    public PropertyMap getBody() {
        return body;
    }
}
