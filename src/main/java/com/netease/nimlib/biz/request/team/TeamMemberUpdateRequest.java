/*
 * Builds the service 8, command 19 request that updates a team member's information, using two
 * maps fixed at construction. toPacket writes the member map, then the follow map only if it is
 * non-null. It logs both between a start line and an end line before returning the writer.
 */
package com.netease.nimlib.biz.request.team;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.StringDecoder;

public class TeamMemberUpdateRequest extends BaseRequest {

    private final PropertyMap memberInfo;
    private final PropertyMap followInfo;

    public TeamMemberUpdateRequest(PropertyMap memberInfo, PropertyMap followInfo) {
        this.memberInfo = memberInfo;
        this.followInfo = followInfo;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeMarshallable(memberInfo);
        // A null follow map is simply left out, so the packet then carries a single map.
        if (followInfo != null) {
            packetWriter.writeMarshallable(followInfo);
        }

        Logger.logLine(StringDecoder.decode("***(***)*******+ Up,dat-eMe.mbe/rIn0foR1equ2est3 be4gin5 **6***7***8***9***:**"));
        Logger.logProperties(getServiceId(), getCommandId(), StringDecoder.decode("mem(ber)Inf*o"), memberInfo);
        ErrorDispatcher.logPropertiesAndEnd(getServiceId(), getCommandId(), StringDecoder.decode("fol(low)Acc*oun+tId,sUp-dat.eIn/fo"), followInfo,
                "***(***)*******+ Up,dat-eMe.mbe/rIn0foR1equ2est3 en4d *5***6***7***8***9***");

        return packetWriter;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 19;
    }

}
