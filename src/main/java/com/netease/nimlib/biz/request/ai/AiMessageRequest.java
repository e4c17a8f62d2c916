/*
 * Request with service id 6 and command 40 that sends one property map. Unlike its neighbours,
 * toPacket logs the begin line, the field and the end line through Logger before it writes the
 * map. Those log lines are labelled with getRequestName.
 */
package com.netease.nimlib.biz.request.ai;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class AiMessageRequest extends BaseRequest {

    /**
     * Held by reference and written unchanged as the whole body.
     */
    private final PropertyMap property;

    public AiMessageRequest(PropertyMap p) {
        property = p;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 40;
    }

    @Override
    public PacketWriter toPacket() {
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******") + getRequestName() + AppHelper.removeMarkers(" be(gin) ******+***,***-***.**"));
        Logger.logPacketField(getServiceId(), getCommandId(), AppHelper.removeMarkers("pro(per)ty"), property);
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******+ ") + getRequestName() + AppHelper.removeMarkers(" en(d *)*******+***,***-***.**"));
        final PacketWriter w = new PacketWriter();
        w.writeMarshallable(property);
        return w;
    }

    /**
     * Gives the label used in this class's begin and end log lines.
     */
    public String getRequestName() {
        return AppHelper.removeMarkers("Reg(enA)IMe*ssa+geR,equ-est");
    }
}
