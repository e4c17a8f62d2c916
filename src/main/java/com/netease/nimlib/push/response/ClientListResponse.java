/*
 * Decodes the online-client list for service 2, command 7: a type byte, a varint count, then that
 * many property maps, each turned into an OnlineClient and added in read order.
 */
package com.netease.nimlib.push.response;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.biz.OnlineClient;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;

@ResponseMapping(service = 2, command = "7")
public class ClientListResponse extends BaseResponse {

    private byte type;

    private ArrayList<OnlineClient> clients;

    public byte getType() {
        return type;
    }

    @Override
    public PacketReader handle(PacketReader body) throws Exception {
        type = body.readByte();
        int count = body.readVarInt();
        // The initial capacity is clamped between zero and the bytes left, so an oversized or
        // negative count cannot break the allocation; for example, a count of 1000 with 40 bytes
        // left reserves 40 slots, and a negative count gives an empty list.
        clients = new ArrayList<OnlineClient>(Math.max(0, Math.min(count, body.remaining())));
        for (int i = 0; i < count; i++) {
            PropertyMap map = PacketUtils.readMap(body);
            clients.add(OnlineClient.fromProperty(map));
        }
        return null;
    }

    public ArrayList<OnlineClient> getClients() {
        return clients;
    }
}
