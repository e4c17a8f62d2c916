/*
 * Serializes a token registration request. toPacket writes two strings from the config's
 * getTokenName and getToken, then an int 0, then a property map whose key 1 holds config.e().
 * getServiceId and getCommandId supply the 3 and 1 that route the packet.
 */
package com.netease.nimlib.mixpush.request;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.mixpush.b.a;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class TokenPacket extends BaseRequest {
    private a config;

    public TokenPacket(a config) {
        this.config = config;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        // Without a config, the same string, string, int sequence is written, ending with a string
        // where the map would otherwise go.
        if (config == null) {
            writer.writeString(AppHelper.removeMarkers(""));
            writer.writeString(AppHelper.removeMarkers(""));
            writer.writeInt(0);
            writer.writeString(AppHelper.removeMarkers(""));
            return writer;
        }
        writer.writeString(config.getTokenName());
        writer.writeString(config.getToken());
        writer.writeInt(0);
        PropertyMap payload = new PropertyMap();
        payload.putString(1, config.e());
        writer.writeMarshallable(payload);
        return writer;
    }

    @Override
    public byte getServiceId() {
        return (byte) 3;
    }

    @Override
    public byte getCommandId() {
        return (byte) 1;
    }
}
