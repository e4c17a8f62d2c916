/*
 * Builds the handshake request sent as service 1, command 1, whose body is an int version followed
 * by a raw byte block, both supplied to the constructor. Log lines are written only after both
 * values are in the writer.
 */
package com.netease.nimlib.push.request;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;

import app.text.AppHelper;

public class HandshakeRequest extends BaseRequest {

    private int version;

    private byte[] data;

    public HandshakeRequest(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        // The order of the two writes fixes the packet layout, with the int version ahead of the
        // byte block, so swapping them changes where each value sits in the body.
        writer.writeInt(version);
        writer.writeBytes(data);
        Logger.logSection(AppHelper.decode("***(***)*******+ Ha,nds-hak.eRe/que0st 1beg2in 3***4***5***6***7***8*"));
        Logger.logPacket(getServiceId(), getCommandId(), AppHelper.decode("ver(sio)n =* ") + version);
        Logger.logSection(AppHelper.decode("***(***)*******+ Ha,nds-hak.eRe/que0st 1end2 **3***4***5***6***7**"));
        return writer;
    }

    @Override
    public byte getServiceId() {
        return 0x01;
    }

    @Override
    public byte getCommandId() {
        return 0x01;
    }
}
