/*
 * Decodes a service-23, command-2 reply consisting of a variable-length count and that many
 * entries, stored as a list of property maps.
 */
package com.netease.nimlib.biz.response2.session;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 23, command = "2")
public class MessageListResponse extends BaseResponse {
    private List<PropertyMap> messages;

    public List<PropertyMap> getMessages() {
        return messages;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        int size = reader.readVarInt();
        messages = new ArrayList<>(size);
        // LoopCounter.addNext advances the index and receives the reader and list, so element
        // handling lives there rather than in an empty loop body. A count of 0 yields an empty
        // list.
        for (int i = 0; i < size; i = LoopCounter.addNext(reader, messages, i, 1)) {}
        return null;
    }
}
