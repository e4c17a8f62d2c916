/*
 * Sends a key/value pair as command 27 of service 6. The key goes under property 0 and the value
 * under property 1, and the map is logged between two marker lines before a new writer marshals
 * it.
 */
package com.netease.nimlib.biz.request2;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class AppGrayConfigRequest
        extends BaseRequest {
    private String key;
    private String value;

    /**
     * The second parameter becomes the value field, not a second key.
     */
    public AppGrayConfigRequest(String key, String key2) {
        this.key = key;
        this.value = key2;
    }

    @Override
    public byte getCommandId() {
        return 27;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap propertyMap = new PropertyMap();
        // Both strings are put into the map exactly as given, with no null check here.
        propertyMap.putString(0, this.key);
        propertyMap.putString(1, this.value);
        Logger.logLine(AppHelper.removeMarkers("***(***)*******+ Ge,tAp-pGr.ayC/onf0igR1equ2est3 be4gin5 **6***7***8***9***:**"));
        Logger.logProperty(this.getServiceId(), this.getCommandId(), AppHelper.removeMarkers("pro(per)ty"), propertyMap);
        Logger.logLine(AppHelper.removeMarkers("***(***)*******+ Ge,tAp-pGr.ayC/onf0igR1equ2est3 en4d *5***6***7***8***9***"));
        return new PacketWriter().writeMarshallable(propertyMap);
    }
}
