/*
 * Builds a service 13, command 6 request whose body is one property map, and marks it in the
 * constructor as needing an acknowledgement. toPacket serializes the map, logs, and passes it to
 * ErrorDispatcher. getPacket6 hands the same map back to code that holds the request.
 */
package com.netease.nimlib.chatroom.request;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

/**
 * 携带单个属性包的聊天室请求
 */
public class ChatRoomCommand6Request extends BaseRequest {
    private PropertyMap packet13;

    public ChatRoomCommand6Request(PropertyMap packet13) {
        this.packet13 = packet13;
        // The flag is set at construction, so every instance of this request carries it; none of
        // the other requests here set it.
        setAckRequired(true);
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(packet13);

        Logger.info(AppHelper.decode("***(***)*******+ se,nt -cha.tro/om 0mes1sag2e r3equ4est5 be6gin7 **8***9***:***;***<**"));
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("cha(tro)om *sen+d m,ess-age"), packet13,
                "***(***)*******+ se,nt -cha.tro/om 0mes1sag2e r3equ4est5 en6d *7***8***9***:***;***");

        return writer;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 6;
    }

    /**
     * Returns the constructor's map itself, so entries added through it are included in a later
     * toPacket call.
     */
    public PropertyMap getPacket6() {
        return packet13;
    }
}
