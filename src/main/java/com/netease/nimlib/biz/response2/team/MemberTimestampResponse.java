/*
 * Decodes a service-8, command-10 reply into a count-prefixed member list followed by a trailing
 * timestamp. The two fields are kept privately.
 */
package com.netease.nimlib.biz.response2.team;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 8, command = "10")
public class MemberTimestampResponse extends BaseResponse {

    private List<PropertyMap> members;
    private long timestamp;

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        int size = reader.readVarInt();
        members = new ArrayList<>(size);
        for (int i = 0; i < size; i = LoopCounter.addNext(reader, members, i, 1)) {}

        // The timestamp sits after the last member, so it is only reachable once the loop has
        // finished with every entry.
        timestamp = reader.readLong();
        return null;
    }
}
