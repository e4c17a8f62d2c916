/*
 * Reads a count-prefixed list of key-value maps and turns each into a session object, then reads a
 * trailing long. Each object is built from the map's value under key 2, a fixed 0L, and the value
 * under key 7. Both results are exposed through getters.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.b_2;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 4, b = "12")
public class z extends BaseResponse {
    private List<com.netease.nimlib.session.f> c;
    private long d_10;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        int count = packetReader.readVarInt();
        this.c = new ArrayList();
        for (int i = 0; i < count; i++) {
            c_2 readMap = (c_2) packetReader.readInto(new c_2());
            // Only keys 2 and 7 of each map are used, and the middle argument is 0L whatever the
            // input holds.
            this.c.add(new com.netease.nimlib.session.f(readMap.c(2), 0L, readMap.e(7)));
        }
        // Read only after all count entries have been consumed.
        this.d_10 = packetReader.readLong();
        return null;
    }

    /**
     * Null until handle has run.
     */
    public List<com.netease.nimlib.session.f> a() {
        return this.c;
    }

    public long b() {
        return this.d_10;
    }
}
