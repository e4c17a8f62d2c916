/*
 * Builds the request for service 1, command 5, which carries a property map followed by a raw byte
 * block, both given to the constructor. AsymmetricKeyResponse is mapped to the same service and
 * command pair.
 */
package com.netease.nimlib.push.request;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

public class TransportRequest extends BaseRequest {

    private PropertyMap property;

    private byte[] data;

    public TransportRequest(PropertyMap property, byte[] data) {
        this.property = property;
        this.data = data;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        // The map is written before the byte block, so this order decides where the byte block
        // starts in the body.
        writer.writeMarshallable(property);
        writer.writeBytes(data);
        Logger.logSection(AppHelper.decode("***(***)*******+ Ne,got-iat.eTr/ans0por1tRe2que3st 4beg5in 6***7***8***9***:***;*"));
        ErrorDispatcher.logProperty(getServiceId(), getCommandId(), AppHelper.decode("pro(per)ty"), property,
                "***(***)*******+ Ne,got-iat.eTr/ans0por1tRe2que3st 4end5 **6***7***8***9***:**");
        return writer;
    }

    @Override
    public byte getServiceId() {
        return 0x01;
    }

    @Override
    public byte getCommandId() {
        return 0x05;
    }
}
