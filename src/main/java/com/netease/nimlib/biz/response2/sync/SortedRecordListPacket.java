/*
 * Parses service 4, command "6": a count, then that many property-map records read through
 * LoopCounter.readNext. The list is sorted in place before handle returns.
 */
package com.netease.nimlib.biz.response2.sync;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.ai.AiComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ResponseMapping(service = 4, command = "6")
public class SortedRecordListPacket extends BaseResponse {
    private List<PropertyMap> records;

    /**
     * Orders two records by the long under key 0. sortRecords does not call it.
     */
    public static int compareRecords(PropertyMap record0, PropertyMap record1) {
        return compareByTimestamp(record0, record1);
    }

    public List<PropertyMap> getRecords() {
        return this.records;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        int size = in.readVarInt();
        this.records = new ArrayList<>();
        for (int i = 0; i < size; i = LoopCounter.readNext(in, this.records, i, 1)) {
        }
        sortRecords(this.records);
        return null;
    }

    private void sortRecords(List<PropertyMap> records) {
        // The stored order comes from an AiComparator built with 1, not from compareRecords.
        Collections.sort(records, new AiComparator(1));
    }

    private static int compareByTimestamp(PropertyMap record0, PropertyMap record1) {
        long tag0 = record0.getLong(0);
        long tag1 = record1.getLong(0);
        int result = 0;
        if (tag0 == tag1) {
            return 0;
        }
        // Equal tags have already returned 0, so this branch only sets the sign. For example, tags
        // 5 and 9 give a difference of -4, hence -1.
        if (tag0 - tag1 <= 0) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }
}
