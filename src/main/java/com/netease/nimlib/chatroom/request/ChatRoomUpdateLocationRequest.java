/*
 * Sends a chat room spatial location as service 13, command 33. The constructor converts a
 * ChatRoomSpatialLocation into a property map once, reading the SDK options at that moment.
 * toPacket serializes that map as the whole body, logs, and passes the map to ErrorDispatcher.
 */
package com.netease.nimlib.chatroom.request;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomSpatialLocation;

import app.text.AppHelper;

/**
 * 携带聊天室空间位置的请求
 */
public class ChatRoomUpdateLocationRequest extends BaseRequest {
    private PropertyMap packet15;

    public ChatRoomUpdateLocationRequest(ChatRoomSpatialLocation location) {
        packet15 = buildLocationPacket(location);
    }

    private PropertyMap buildLocationPacket(ChatRoomSpatialLocation location) {
        PropertyMap packet = new PropertyMap();
        // When enableChatRoomLocation is off, the returned map is empty, so the request is still
        // sent but carries no coordinates. The option is read at construction, not when the packet
        // is built.
        if (NimCore.getSdkOptions().enableChatRoomLocation) {
            // Each value is a boxed Double and only the non-null ones are put; a location with
            // only x and z set writes keys 1 and 3 and skips 2.
            Double x = location.getX();
            if (x != null) {
                packet.putDouble(1, x.doubleValue());
            }
            Double y = location.getY();
            if (y != null) {
                packet.putDouble(2, y.doubleValue());
            }
            Double z = location.getZ();
            if (z != null) {
                packet.putDouble(3, z.doubleValue());
            }
            Double distance = location.getDistance();
            if (distance != null) {
                packet.putDouble(4, distance.doubleValue());
            }
        }
        return packet;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter pw = new PacketWriter();
        pw.writeMarshallable(packet15);

        Logger.info(AppHelper.decode("***(***)*******+ up,dat-e c.hat/roo0m l1oca2tio3n r4equ5est6 be7gin8 **9***:***;***<***=**"));
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("cha(tro)om *upd+ate, lo-cat.ion"), packet15,
                "***(***)*******+ up,dat-e c.hat/roo0m l1oca2tio3n r4equ5est6 en7d *8***9***:***;***<***");

        return pw;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 33;
    }
}
