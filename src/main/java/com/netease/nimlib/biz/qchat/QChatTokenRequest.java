/*
 * Builds the request for command 1 of service 24. It is a single property map whose key 1 carries
 * a code derived from the configured IP protocol version, and the map is logged after it is
 * marshalled.
 */
package com.netease.nimlib.biz.qchat;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.lbs.IPVersion;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class QChatTokenRequest
        extends BaseRequest {
    @Override
    public byte getCommandId() {
        return 1;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap propertyMap = new PropertyMap();
        // getOptions() is checked for null in each branch. ANY maps to 2 and IPV6 to 1. Missing
        // options, or any other version, fall through to code 0.
        if (NimCore.getOptions() != null && NimCore.getOptions().ipProtocolVersion == IPVersion.ANY) {
            propertyMap.putInt(1, 2);
        } else if (NimCore.getOptions() != null && NimCore.getOptions().ipProtocolVersion == IPVersion.IPV6) {
            propertyMap.putInt(1, 1);
        } else {
            propertyMap.putInt(1, 0);
        }
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeMarshallable(propertyMap);
        // The log lines come after writeMarshallable, so the logged map is the one already written
        // into the packet.
        Logger.logLine(AppHelper.removeMarkers("***(***)*******+ QC,hat-Tok.enR/equ0est1 be2gin3 **4***5***6***7***8**"));
        Logger.logMessage(this.getServiceId(), this.getCommandId(), AppHelper.removeMarkers("pro(per)ty *= ") + propertyMap);
        Logger.logLine(AppHelper.removeMarkers("***(***)*******+ QC,hat-Tok.enR/equ0est1 en2d *3***4***5***6***7***"));
        return packetWriter;
    }
}
