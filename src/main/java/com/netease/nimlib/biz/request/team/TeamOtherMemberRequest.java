/*
 * Builds the service 8, command 20 request that carries one member-information map given at
 * construction. toPacket writes only that map, then logs a start line, and the map with a closing
 * line. Unlike the member update request, it has no optional second map.
 */
package com.netease.nimlib.biz.request.team;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.StringDecoder;

public class TeamOtherMemberRequest extends BaseRequest {

    private final PropertyMap memberInfo;

    public TeamOtherMemberRequest(PropertyMap memberInfo) {
        this.memberInfo = memberInfo;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        // The map is written as passed in, so the caller alone decides its keys.
        packetWriter.writeMarshallable(memberInfo);

        Logger.logLine(StringDecoder.decode("***(***)*******+ Up,dat-eOt.her/Mem0ber1Inf2oRe3que4st 5beg6in 7***8***9***:***;***<*"));
        ErrorDispatcher.logPropertiesAndEnd(getServiceId(), getCommandId(), StringDecoder.decode("mem(ber)Inf*o"), memberInfo,
                "***(***)*******+ Up,dat-eOt.her/Mem0ber1Inf2oRe3que4st 5end6 **7***8***9***:***;**");

        return packetWriter;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 20;
    }

}
