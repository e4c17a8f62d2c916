/*
 * Builds command 1 of service 6. The packet is a raw int client type followed by a property map
 * holding the token and, when set, an expiry time. The token stays readable through getToken after
 * construction.
 */
package com.netease.nimlib.biz.request2;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class NosTokenRequest
        extends BaseRequest {
    private int clientType;
    private long expireTime;
    private String token;

    /**
     * Parameters arrive as client type, token, expiry, which is not the order the fields are
     * declared in.
     */
    public NosTokenRequest(int n, String string, long l) {
        this.clientType = n;
        this.token = string;
        this.expireTime = l;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    public String getToken() {
        return this.token;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        PropertyMap propertyMap = new PropertyMap();
        long l = this.expireTime;
        // Key 7 is written only for a positive expiry. With 0 or a negative value the map holds
        // key 8 alone.
        if (l > 0L) {
            propertyMap.putLong(7, l);
        }
        propertyMap.putString(8, this.token);
        // The int must come before the map, because the layout is client type first and marshalled
        // properties second.
        packetWriter.writeInt(this.clientType);
        packetWriter.writeMarshallable(propertyMap);
        Logger.logLine(AppHelper.removeMarkers("***(***)*******+ Ge,tNo-sTo.ken/Req0ues1t b2egi3n *4***5***6***7***8***"));
        Logger.logPacket(this.getPacket());
        Logger.logProperty(this.getServiceId(), this.getCommandId(), AppHelper.removeMarkers("pro(per)ty"), propertyMap);
        Logger.logLine(AppHelper.removeMarkers("***(***)*******+ Ge,tNo-sTo.ken/Req0ues1t e2nd 3***4***5***6***7***8*"));
        return packetWriter;
    }
}
