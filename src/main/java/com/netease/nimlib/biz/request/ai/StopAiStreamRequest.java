/*
 * Request with service id 6 and command 38. Its body is the single property map from the
 * constructor. toPacket serializes the map first, then logs a begin line and the field with a
 * closing footer.
 */
package com.netease.nimlib.biz.request.ai;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class StopAiStreamRequest extends BaseRequest {

    /**
     * Kept by reference and serialized as is when toPacket runs.
     */
    private final PropertyMap property;

    public StopAiStreamRequest(PropertyMap p) {
        property = p;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public byte getCommandId() {
        return 38;
    }

    @Override
    public PacketWriter toPacket() {
        final PacketWriter w = new PacketWriter();
        w.writeMarshallable(property);
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******+ St,opA-ISt.rea/mRe0que1st 2beg3in 4***5***6***7***8***9*"));
        ErrorDispatcher.logFieldWithFooter(getServiceId(), getCommandId(), AppHelper.removeMarkers("pro(per)ty"), property, "***(***)*******+ St,opA-ISt.rea/mRe0que1st 2end3 **4***5***6***7***8**");
        return w;
    }
}
