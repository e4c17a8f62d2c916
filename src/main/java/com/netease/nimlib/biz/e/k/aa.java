/*
 * Reads a count-prefixed list of key-value maps, then a long, then a byte, and exposes each
 * through its own getter. The reader is consumed in sequence, so the three reads must stay in this
 * order or every value after the list lands in the wrong field.
 */
package com.netease.nimlib.biz.e.k;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.b_2;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 7, b = "15")
public class aa extends BaseResponse {
    private byte e;
    private List<c_2> c;
    private long d;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        int count = packetReader.readVarInt();
        // A fresh list on each call, so a second handle replaces earlier entries instead of adding
        // to them.
        this.c = new ArrayList();
        // each step reads one entry into the list and returns the next index
        for (int i = 0; i < count; i = LoopCounter.readNextEntry(packetReader, this.c, i, 1)) {
        }
        // Runs only after the loop has consumed all count entries.
        this.d = packetReader.readLong();
        this.e = packetReader.readByte();
        return null;
    }

    /**
     * All three getters return defaults (zero byte, null list, zero long) until handle runs.
     */
    public byte c() {
        return this.e;
    }

    public List<c_2> b() {
        return this.c;
    }

    public long a() {
        return this.d;
    }
}
