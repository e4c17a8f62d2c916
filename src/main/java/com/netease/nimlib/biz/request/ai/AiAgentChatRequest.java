/*
 * Request with service id 6 and command 35. Its body is the single property map given to the
 * constructor. toPacket writes the map first, then logs a begin line and the field with a closing
 * footer.
 */
package com.netease.nimlib.biz.request.ai;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class AiAgentChatRequest extends BaseRequest {

    /**
     * Kept by reference, not copied. Changes the caller makes to the map before toPacket runs are
     * therefore sent.
     */
    private final PropertyMap property;

    public AiAgentChatRequest(PropertyMap p) {
        property = p;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 35;
    }

    @Override
    public PacketWriter toPacket() {
        final PacketWriter w = new PacketWriter();
        w.writeMarshallable(property);
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******+ AI,Age-ntC.hat/Req0ues1t b2egi3n *4***5***6***7***8***"));
        ErrorDispatcher.logFieldWithFooter(getServiceId(), getCommandId(), AppHelper.removeMarkers("pro(per)ty"), property, "***(***)*******+ AI,Age-ntC.hat/Req0ues1t e2nd 3***4***5***6***7***8*");
        return w;
    }
}
