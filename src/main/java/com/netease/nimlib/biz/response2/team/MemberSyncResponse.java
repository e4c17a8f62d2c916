/*
 * Decodes a service-8, command-109 reply into a leading timestamp and a count-prefixed list of
 * member property maps, both exposed through getters.
 */
package com.netease.nimlib.biz.response2.team;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(
        service = 8,
        command = "109")
public class MemberSyncResponse extends BaseResponse {
    private long timestamp;
    private List<PropertyMap> members;

    public List<PropertyMap> getMembers() {
        return members;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        timestamp = reader.readLong();

        int size = reader.readVarInt();
        members = new ArrayList<>(size);
        // The empty loop body relies on LoopCounter.addNext, which gets the reader, list and index
        // and returns the next index. The timestamp has already been consumed because it precedes
        // the count.
        for (int i=0; i<size; i = LoopCounter.addNext(reader, members, i, 1)) {}
        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
