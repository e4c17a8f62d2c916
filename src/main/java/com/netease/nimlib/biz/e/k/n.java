/*
 * Reads a count-prefixed list of key-value maps into a new list and exposes it through a(); each
 * handle call replaces the previous list.
 */
package com.netease.nimlib.biz.e.k;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.b_2;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 7, b = "6#2")
public class n extends BaseResponse {
    private List<c_2> c;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        int count = packetReader.readVarInt();
        // Created before the loop so a count of 0 yields an empty list rather than null.
        this.c = new ArrayList();
        // each step reads one entry into the list and returns the next index
        for (int i = 0; i < count; i = LoopCounter.readNextEntry(packetReader, this.c, i, 1)) {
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
