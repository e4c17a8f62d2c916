/*
 * Writes one property map as the whole body of a service 13, command 35 request. After serializing
 * it, toPacket logs a decoded marker and passes the same map, the ids and two text markers to
 * ErrorDispatcher before returning the writer.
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
public class ChatRoomCommand35Request extends BaseRequest {
    private PropertyMap packet11;

    public ChatRoomCommand35Request(PropertyMap packet11) {
        this.packet11 = packet11;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter pw = new PacketWriter();
        // The map is written before any logging or dispatch, so the returned writer holds only
        // this map.
        pw.writeMarshallable(packet11);

        Logger.info(AppHelper.decode("***(***)*******+ Ch,atR-oom.Msg/Ack0Req1ues2t b3egi4n *5***6***7***8***9***"));
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("cha(t r)oom* ms+g a,ck"), packet11,
                "***(***)*******+ Ch,atR-oom.Msg/Ack0Req1ues2t e3nd 4***5***6***7***8***9*");

        return pw;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 35;
    }
}
