/*
 * Builds the sync request for service 5, command 1, whose body is only the payload map supplied
 * through setPayload. toPacket marshals that map first and then passes it, with a section marker
 * string, to ErrorDispatcher.logProperty.
 */
package com.netease.nimlib.push.request;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class SyncRequest extends BaseRequest {

    private PropertyMap payload;

    public void setPayload(PropertyMap payload) {
        this.payload = payload;
    }

    @Override
    public PacketWriter toPacket() {
        // writeMarshallable returns the writer, so marshalling is chained onto construction, and
        // the payload has to be set before toPacket is called.
        PacketWriter writer = new PacketWriter().writeMarshallable(payload);
        Logger.logSection(AppHelper.decode("***(***)*******+ Sy,ncR-equ.est/ be0gin1 **2***3***4***5***6**"));
        ErrorDispatcher.logProperty(getServiceId(), getCommandId(), AppHelper.decode("Syn(c t)ags* = "), payload,
                "***(***)*******+ Sy,ncR-equ.est/ en0d *1***2***3***4***5***");
        return writer;
    }

    @Override
    public byte getServiceId() {
        return 0x05;
    }

    @Override
    public byte getCommandId() {
        return 0x01;
    }
}
