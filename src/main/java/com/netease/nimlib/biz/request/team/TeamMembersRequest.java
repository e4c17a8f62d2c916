/*
 * Builds a service 8, command 1 request from a header map, an account list, a script string and an
 * optional tail map, all supplied through setters. toPacket writes them in that order, skipping
 * the tail when it is null. It then logs each part between a begin line and an end line. The
 * account list can be read again through getAccounts.
 */
package com.netease.nimlib.biz.request.team;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.StringDecoder;

import java.util.List;

public class TeamMembersRequest extends BaseRequest {
    private PropertyMap header;
    private List<String> accounts;
    private String script;
    private PropertyMap tail;

    public void setHeader(PropertyMap header) {
        this.header = header;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setTail(PropertyMap tail) {
        this.tail = tail;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeMarshallable(header);
        // The accounts are written as a collection through PacketUtils, between the header map and
        // the script string.
        PacketUtils.writeCollection(packetWriter, accounts);
        packetWriter.writeString(script);
        if (tail != null) {
            packetWriter.writeMarshallable(tail);
        }

        Logger.logLine(StringDecoder.decode("***(***)*******+ cr,eat-e t.eam/ re0que1st 2beg3in 4***5***6***7***8***9*"));
        Logger.logProperties(getServiceId(), getCommandId(), StringDecoder.decode("tin(fo"), header);
        // String concatenation renders the list through its toString, and a null value prints as
        // null.
        Logger.logRequest(getServiceId(), getCommandId(), StringDecoder.decode("mem(ber)s =* ") + accounts);
        Logger.logRequest(getServiceId(), getCommandId(), StringDecoder.decode("pos(tsc)rip*t =+ ") + script);
        ErrorDispatcher.logPropertiesAndEnd(getServiceId(), getCommandId(), StringDecoder.decode("ant(isp)amT*ag"), tail,
                "***(***)*******+ cr,eat-e t.eam/ re0que1st 2end3 **4***5***6***7***8***9*");

        return packetWriter;
    }

}
