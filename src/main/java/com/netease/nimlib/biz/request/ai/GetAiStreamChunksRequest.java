/*
 * Request with service id 6 and command 39. Its body is the property map passed in. toPacket
 * writes the map into a new PacketWriter, then logs a begin line and the field with a footer
 * through ErrorDispatcher.
 */
package com.netease.nimlib.biz.request.ai;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class GetAiStreamChunksRequest extends BaseRequest {

    /**
     * Stored by reference, so the map's contents when toPacket is called are what gets serialized.
     */
    private final PropertyMap property;

    public GetAiStreamChunksRequest(PropertyMap p) {
        property = p;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 39;
    }

    @Override
    public PacketWriter toPacket() {
        final PacketWriter w = new PacketWriter();
        w.writeMarshallable(property);
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******+ Ge,tAI-Str.eam/Chu0nks1Req2ues3t b4egi5n *6***7***8***9***:***"));
        ErrorDispatcher.logFieldWithFooter(getServiceId(), getCommandId(), AppHelper.removeMarkers("pro(per)ty"), property, "***(***)*******+ Ge,tAI-Str.eam/Chu0nks1Req2ues3t e4nd 5***6***7***8***9***:*");
        return w;
    }
}
