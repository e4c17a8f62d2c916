// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request.message.QuickCommentRemoveRequest (vendored
// SDK; no registry serves it); written from its caller biz.dispatch.response.QuickCommentHandler: removing this
// account's quick comment of a reply type from a message; the handler reads the message and the reply type back when
// the answer (biz.response2.message.QuickCommentRemoveQueryResponse, with the server's time tag) arrives. The ids (23/4,
// next to the add's 23/3, shared with the answer) are this stand-in's own; the body is the message's header map
// (MessageQueryRequest.headerOf) and the comment map with QuickCommentOption's reply-type tag 2.
package com.netease.nimlib.biz.request.message;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Removes this account's quick comment of a reply type from a message. */
public class QuickCommentRemoveRequest extends BaseRequest {
    private final IMMessage message;
    private final long replyType;

    public QuickCommentRemoveRequest(IMMessage message, long replyType) {
        this.message = message;
        this.replyType = replyType;
    }

    public IMMessage getMessage() {
        return message;
    }

    public long getReplyType() {
        return replyType;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 4;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap comment = new PropertyMap();
        comment.putLong(2, replyType);
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(MessageQueryRequest.headerOf(message));
        writer.writeMarshallable(comment);
        return writer;
    }
}
