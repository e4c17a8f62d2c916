/*
 * Reads a count-prefixed list of key-value maps, filling one new map per entry, and exposes the
 * list through a().
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.b_2;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 7, b = "124")
public class e_2 extends BaseResponse {
    private List<c_2> c;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        int count = packetReader.readVarInt();
        // A new list on each call, so earlier entries are dropped rather than extended.
        this.c = new ArrayList();
        // With a count of 0 the loop body never runs and the list stays empty but non-null.
        for (int i = 0; i < count; i++) {
            c_2 propertyMap = new c_2();
            packetReader.readInto(propertyMap);
            this.c.add(propertyMap);
        }
        return null;
    }

    /**
     * Null until handle has run.
     */
    public List<c_2> a() {
        return this.c;
    }
}
