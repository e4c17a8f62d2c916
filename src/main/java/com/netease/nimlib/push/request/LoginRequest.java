/*
 * Builds the login request for service 2, command 2, whose body is a single property map supplied
 * through setProperty before toPacket runs. The LbsLink given at construction is only held and
 * returned by getLbs; it is never written into the packet.
 */
package com.netease.nimlib.push.request;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class LoginRequest extends BaseRequest {

    private PropertyMap property;

    private final LbsLink lbs;

    public LoginRequest(LbsLink lbs) {
        this.lbs = lbs;
    }

    /**
     * setProperty must be called before toPacket, because the logging there reads key 115 from the
     * map, and a null property makes toPacket throw a NullPointerException before anything is
     * marshalled.
     */
    public void setProperty(PropertyMap property) {
        this.property = property;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        Logger.logSection(AppHelper.decode("***(***)*******+ Lo,gin-Req.ues/t b0egi1n *2***3***4***5***6***"));
        Logger.logPacketData(getServiceId(), getCommandId(), AppHelper.decode("pro(per)ty"), property);
        Logger.logPacket(getServiceId(), getCommandId(), AppHelper.decode("Log(inR)equ*est+ au,thT-ype. = ") + property.getString(115));
        Logger.logSection(AppHelper.decode("***(***)*******+ Lo,gin-Req.ues/t e0nd 1***2***3***4***5***6*"));
        writer.writeMarshallable(property);
        return writer;
    }

    @Override
    public byte getServiceId() {
        return 0x02;
    }

    @Override
    public byte getCommandId() {
        return 0x02;
    }

    public LbsLink getLbs() {
        return lbs;
    }
}
