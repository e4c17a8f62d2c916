// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request.message.MessageListFetchRequest (vendored
// SDK; no registry serves it); written from its caller biz.dispatch.response.MessageFetchHandler, which takes the
// answer (biz.response2.session.MessageListResponse, 23/2: the messages asked for by their keys, logged as the
// "query history by ids" answer) and stores the messages only when the request asked for that (shouldPersist). It goes
// under the answer's ids (a request and its answer share the ids in this tree). Nothing in the tree builds one, so the
// constructor takes what the answer implies: the keys of the messages asked for, each written as the message header
// map QueryHistoryRequest writes (0 session type, 1 receiver, 2 sender, 7 time, 11 uuid, 12 server id), and whether
// the answer is to be stored, which (as in QueryHistoryRequest) stays on the client.
package com.netease.nimlib.biz.request.message;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.MessageKey;

import java.util.ArrayList;
import java.util.List;

/** Asks for messages by their keys. */
public class MessageListFetchRequest extends BaseRequest {
    private final List<MessageKey> keys;
    private final boolean persist;

    public MessageListFetchRequest(List<MessageKey> keys, boolean persist) {
        this.keys = keys != null ? keys : new ArrayList<MessageKey>();
        this.persist = persist;
    }

    /** Whether the messages of the answer are stored. */
    public boolean shouldPersist() {
        return persist;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 2;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeVarInt(keys.size());
        for (MessageKey key : keys) {
            PropertyMap map = new PropertyMap();
            map.putInt(0, key.getSessionType().getValue());
            map.putString(1, key.getToAccount());
            map.putString(2, key.getFromAccount());
            map.putLong(7, key.getTime());
            map.putString(11, key.getUuid());
            map.putLong(12, key.getServerId());
            writer.writeMarshallable(map);
        }
        return writer;
    }
}
