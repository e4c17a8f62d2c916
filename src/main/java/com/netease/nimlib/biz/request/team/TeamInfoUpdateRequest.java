/*
 * Builds the service 8, command 7 request that updates a team's information. The info map must be
 * set before toPacket, which writes it first and appends the antispam tag map only when one was
 * set. After building the packet, toPacket logs a start line and the info map, then the tag map
 * and a closing line through ErrorDispatcher.
 */
package com.netease.nimlib.biz.request.team;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.StringDecoder;

public class TeamInfoUpdateRequest extends BaseRequest {

    private PropertyMap info;
    private PropertyMap antispamTag;

    public void setInfo(PropertyMap info) {
        this.info = info;
    }

    public PropertyMap getInfo() {
        return info;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 7;
    }

    public void setAntispamTag(PropertyMap antispamTag) {
        this.antispamTag = antispamTag;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeMarshallable(info);
        // Without an antispam tag, the packet ends after the info map.
        if (antispamTag != null) {
            packetWriter.writeMarshallable(antispamTag);
        }

        Logger.logLine(StringDecoder.decode("***(***)*******+ up,dat-e t.eam/ re0que1st 2beg3in 4***5***6***7***8***9*"));
        Logger.logProperties(getServiceId(), getCommandId(), StringDecoder.decode("tin(fo"), info);
        ErrorDispatcher.logPropertiesAndEnd(getServiceId(), getCommandId(), StringDecoder.decode("ant(isp)amT*ag"), antispamTag,
                "***(***)*******+ up,dat-e t.eam/ re0que1st 2end3 **4***5***6***7***8**");

        return packetWriter;
    }
}
