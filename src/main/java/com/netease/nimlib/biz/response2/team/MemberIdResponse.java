/*
 * Decodes a service-8, command-34 reply into two count-prefixed lists: member property maps first,
 * then long ids. It also tells the caller through needsRetry when the reply should be retried.
 */
package com.netease.nimlib.biz.response2.team;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(
        service = 8,
        command = "34")
public class MemberIdResponse extends BaseResponse {

    private List<PropertyMap> members;
    private List<Long> longIds;

    public List<PropertyMap> getMembers() {
        return members;
    }

    @Override
    public boolean needsRetry() {
        return getPacketType() == 34 && getStatusCode() == 816;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        int size = reader.readVarInt();
        members = new ArrayList<>(size);
        for (int i=0; i<size; i++) {
            PropertyMap map = PacketUtils.readMap(reader);
            members.add(map);
        }

        // The second count is read only after every member map, so the two loops must keep this
        // order. With counts 2 and 3, two maps and then three longs are consumed.
        int longSize = reader.readVarInt();
        longIds = new ArrayList<>(longSize);
        for (int i=0; i<longSize; i++) {
            Long info = reader.readLong();
            longIds.add(info);
        }
        return null;
    }

    public List<Long> getLongIds() {
        return longIds;
    }
}
