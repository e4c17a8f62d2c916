/*
 * Decodes replies for service 14 commands 6 and 7 alike: a varint count followed by that many
 * property maps. Each map is turned into a SubscribeResult and collected as an
 * EventSubscribeResult.
 */
package com.netease.nimlib.biz.event;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.event.SubscribeResult;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.event.model.EventSubscribeResult;

import java.util.ArrayList;

/**
 * 事件订阅响应类
 */
@ResponseMapping(service = 14, command = {"6", "7"})
public class EventSubscribeResponse extends BaseResponse {

    // Null when the body is empty or the count is not positive, so callers must handle null
    // instead of an empty list.
    private ArrayList<EventSubscribeResult> subscribeResults;

    public ArrayList<EventSubscribeResult> getSubscribeResults() {
        return subscribeResults;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        if (in.remaining() > 0) {
            int count = in.readVarInt();
            if (count > 0) {
                subscribeResults = new ArrayList<>(count);
                // Results keep wire order; two maps read in sequence give results at index 0 and
                // 1.
                for (int i = 0; i < count; i++) {
                    PropertyMap map = PacketUtils.readMap(in);
                    SubscribeResult result = new SubscribeResult(map);
                    subscribeResults.add(result);
                }
            }
        }
        return null;
    }
}
