/*
 * Serializes a chat room request for service 13, command 2, whose body is a type byte followed by
 * two property maps. toPacket fills a new writer first. It then logs the type and the first map
 * through Logger. Finally it passes the second map to ErrorDispatcher with the service and command
 * ids, and returns the writer.
 */
package com.netease.nimlib.chatroom.request;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

/**
 * 携带类型与两个属性包的聊天室请求
 */
public class ChatRoomCommand2Request extends BaseRequest {
    private byte type;
    private PropertyMap firstProperty;
    private PropertyMap secondProperty;

    public ChatRoomCommand2Request(int type, PropertyMap firstProperty, PropertyMap secondProperty) {
        // The int is cast to byte, so only its low eight bits are kept; for example 300 is stored
        // and written as 44.
        this.type = (byte) type;
        this.firstProperty = firstProperty;
        this.secondProperty = secondProperty;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter pw = new PacketWriter();
        // Each write appends to the same writer, so the packet layout is exactly this order: type,
        // first map, second map.
        pw.writeByte(type);
        pw.writeMarshallable(firstProperty);
        pw.writeMarshallable(secondProperty);

        Logger.info(AppHelper.decode("***(***)*******+ en,ter- ro.om /req0ues1t b2egi3n *4***5***6***7***8***"));
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("typ(e =) ") + type);
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("cha(tRo)omL*ogi+nTa,g"), firstProperty);
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("log(inR)eqT*ag"), secondProperty,
                "***(***)*******+ en,ter- ro.om /req0ues1t e2nd 3***4***5***6***7***8*");

        return pw;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 2;
    }
}
