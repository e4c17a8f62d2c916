/*
 * Reads a single key-value map, then a count-prefixed list of further maps, and keeps both for the
 * two getters. The lone map comes first in the body, so its read has to precede the count.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.b_2;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 4, b = "25")
public class ab extends BaseResponse {
    private List<c_2> d_10;
    /**
     * Package-visible, so classes in this package can read it directly as well as through a().
     */
    c_2 c;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        this.c = (c_2) packetReader.readInto(new c_2());
        int count = packetReader.readVarInt();
        this.d_10 = new ArrayList();
        // A count of zero still leaves an empty, non-null list.
        for (int i = 0; i < count; i++) {
            c_2 propertyMap = new c_2();
            packetReader.readInto(propertyMap);
            this.d_10.add(propertyMap);
        }
        return null;
    }

    public List<c_2> b() {
        return this.d_10;
    }

    public c_2 a() {
        return this.c;
    }
}
