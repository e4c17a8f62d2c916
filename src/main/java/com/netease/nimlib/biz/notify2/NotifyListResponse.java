/*
 * Decodes service 12 replies for commands 5 and 6 as a varint count, that many property maps and a
 * trailing long, which is kept as the timestamp.
 */
package com.netease.nimlib.biz.notify2;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 12, command = {"5", "6"})
public class NotifyListResponse extends BaseResponse {

    private List<PropertyMap> items;

    private long timestamp;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        int count = in.readVarInt();
        // Presized from the count; a count of zero leaves an empty list and goes straight to the
        // trailing long.
        items = new ArrayList<>(count);
        // each step reads one map into items and returns the next index
        for (int i = 0; i < count; i = LoopCounter.readNext(in, items, i, 1)) {
        }
        // Read only after every map has been consumed, since the long follows them in the body.
        timestamp = in.readLong();
        return null;
    }

    public List<PropertyMap> getItems() {
        return items;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
