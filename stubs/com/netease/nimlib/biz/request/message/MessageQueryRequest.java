// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request.message.MessageQueryRequest (vendored SDK;
// no registry serves it); written from its caller biz.dispatch.response.QuickCommentHandler, which reads the messages
// it asked about back from it when the answer (biz.response2.session.ChatMessageListResponse, 23/7: one quick comment
// record per message) arrives. It goes under its answer's ids (a request and its answer share the ids in this tree).
// Each message is written as its header map (the tags QueryHistoryRequest writes: 0 session type, 1 receiver, 2
// sender, 7 time, 11 uuid, 12 server id) with its stored quick comment time tag (101, the tag the answer's records
// bring it back under: QuickCommentOptionWrapper), so the server can answer only what changed since.
package com.netease.nimlib.biz.request.message;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.SessionMsgHelper;

import java.util.ArrayList;
import java.util.List;

/** Asks for the quick comments of messages. */
public class MessageQueryRequest extends BaseRequest {
    private final List<IMMessage> messages;

    public MessageQueryRequest(List<IMMessage> messages) {
        this.messages = messages != null ? messages : new ArrayList<IMMessage>();
    }

    /** The messages asked about, in order. */
    public List<IMMessage> getMessages() {
        return messages;
    }

    /** The header map that names a message (the tags of QueryHistoryRequest's header). */
    public static PropertyMap headerOf(IMMessage message) {
        PropertyMap map = new PropertyMap();
        map.putInt(0, message.getSessionType().getValue());
        map.putString(1, SessionMsgHelper.getToAccount(message));
        map.putString(2, message.getFromAccount());
        map.putLong(7, message.getTime());
        map.putString(11, message.getUuid());
        if (message instanceof IMMessageImpl) {
            map.putLong(12, ((IMMessageImpl) message).getServerId());
        }
        return map;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 7;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.writeVarInt(messages.size());
        for (IMMessage message : messages) {
            PropertyMap map = headerOf(message);
            if (message instanceof IMMessageImpl) {
                map.putLong(101, ((IMMessageImpl) message).getQuickCommentUpdateTime());
            }
            writer.writeMarshallable(map);
        }
        return writer;
    }
}
