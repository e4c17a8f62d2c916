/*
 * Parses the response mapped to service 4, command "15": a variable-length count, then that many
 * property-map records, stored in a new list that getRecords returns.
 */
package com.netease.nimlib.biz.response2.sync;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 4, command = "15")
public class RecordSyncPacket extends BaseResponse {
    private List<PropertyMap> records;

    public List<PropertyMap> getRecords() {
        return this.records;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        int size = in.readVarInt();
        this.records = new ArrayList<>();
        // Nothing runs in the loop body; LoopCounter.readNext is handed the reader, the list and
        // the index, and its result drives the next check against size.
        for (int i = 0; i < size; i = LoopCounter.readNext(in, this.records, i, 1)) {
        }
        return null;
    }
}
