/*
 * Compares either stream chunks (kind 0, ascending index via AiCache) or PropertyMap records (any
 * other kind, via SortedRecordListPacket.compareRecords), as chosen by the kind fixed at
 * construction.
 */
package com.netease.nimlib.ai;

import com.netease.nimlib.ai.stream.AIStreamChunk;
import com.netease.nimlib.biz.response2.sync.SortedRecordListPacket;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.Comparator;

public final class AiComparator implements Comparator {
    public final int kind;

    public AiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Arguments of the wrong type for the kind throw ClassCastException.
                return AiCache.compareRequestsReversed((AIStreamChunk) obj, (AIStreamChunk) obj2);
            default:
                return SortedRecordListPacket.compareRecords((PropertyMap) obj, (PropertyMap) obj2);
        }
    }
}
