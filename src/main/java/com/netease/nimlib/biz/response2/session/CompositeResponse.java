/*
 * Parses a service-23, command-1 reply laid out as a header map, then a body map carrying a code
 * and a timestamp, then a count-prefixed list of record maps. handle must run before the getters;
 * until then they return null or zero.
 */
package com.netease.nimlib.biz.response2.session;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

import util.LoopCounter;

@ResponseMapping(service = 23, command = "1")
public class CompositeResponse extends BaseResponse {

    private PropertyMap header;

    private int code;
    private long timestamp;
    private List<PropertyMap> records;

    public PropertyMap getHeader() {
        return header;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        header = PacketUtils.readMap(reader);
        // The body map itself is not kept: only key 0x1 (the code) and key 0x2 (the timestamp) are
        // copied out of it.
        PropertyMap body = PacketUtils.readMap(reader);
        code = body.getInt(0x1);
        timestamp = body.getLong(0x2);

        // The record count follows both maps on the wire, so the two readMap calls must come first
        // to leave the reader positioned at the count.
        int size = reader.readVarInt();
        records = new ArrayList<>(size);
        for (int i=0; i<size; i = LoopCounter.addNext(reader, records, i, 1)) {}
        return null;
    }

    public int getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<PropertyMap> getRecords() {
        return records;
    }
}
