/*
 * Serializes a single property map as the body of a service 13, command 36 request. toPacket
 * writes the map first and then logs a decoded marker. It then hands the map, with the service and
 * command ids, to ErrorDispatcher and returns the writer.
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
public class ChatRoomCommand36Request extends BaseRequest {
    /**
     * Final and assigned only in the constructor, so every toPacket call on one instance writes
     * the same map object.
     */
    private final PropertyMap packet12;

    public ChatRoomCommand36Request(PropertyMap packet12) {
        this.packet12 = packet12;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(packet12);

        Logger.info(AppHelper.decode("***(***)*******+ ge,t m-ess.age/s b0y t1ag 2req3ues4t b5egi6n *7***8***9***:***;***"));
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("Cha(tRo)omT*agH+ist,ory-Msg.Req/ues0tTa1g"), packet12,
                "***(***)*******+ ge,t m-ess.age/s b0y t1ag 2req3ues4t e5nd 6***7***8***9***:***;*");

        return writer;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 36;
    }
}
