/*
 * Request with service id 6 and command 36 whose whole body is one property map. toPacket writes
 * the map, then logs a begin line and the field with its footer, in the same order as the other
 * requests under service 6.
 */
package com.netease.nimlib.biz.request.ai;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class GetAiUserByPageRequest extends BaseRequest {

    /**
     * Held without copying and written as the only item in the body.
     */
    private final PropertyMap property;

    public GetAiUserByPageRequest(PropertyMap p) {
        property = p;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 36;
    }

    @Override
    public PacketWriter toPacket() {
        final PacketWriter w = new PacketWriter();
        w.writeMarshallable(property);
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******+ Ge,tAI-Use.rBy/Pag0eRe1que2st 3beg4in 5***6***7***8***9***:*"));
        ErrorDispatcher.logFieldWithFooter(getServiceId(), getCommandId(), AppHelper.removeMarkers("pro(per)ty"), property, "***(***)*******+ Ge,tAI-Use.rBy/Pag0eRe1que2st 3end4 **5***6***7***8***9**");
        return w;
    }
}
