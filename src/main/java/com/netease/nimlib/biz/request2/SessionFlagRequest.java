/*
 * Builds command 4 of service 6 for one account. The account string is written raw, followed by a
 * property map with the flag as 1 or 0 under key 1 and an extra string under key 2.
 */
package com.netease.nimlib.biz.request2;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class SessionFlagRequest
        extends BaseRequest {
    private String account;
    private String extra;
    private boolean flag;

    /**
     * The one-argument form delegates with flag false and the default extra value.
     */
    public SessionFlagRequest(String string) {
        this(string, false, AppHelper.removeMarkers(""));
    }

    public SessionFlagRequest(String string, boolean bl, String string2) {
        this.account = string;
        this.flag = bl;
        // A null extra is replaced by the default value, so key 2 never receives null.
        this.extra = string2 == null ? AppHelper.removeMarkers("") : string2;
    }

    @Override
    public byte getCommandId() {
        return 4;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        // The account is written ahead of the map; swapping the two would change the packet
        // layout.
        packetWriter.writeString(this.account);
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putInt(1, this.flag ? 1 : 0);
        propertyMap.putString(2, this.extra);
        packetWriter.writeMarshallable(propertyMap);
        return packetWriter;
    }
}
