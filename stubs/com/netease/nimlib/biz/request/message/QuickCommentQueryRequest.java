// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request.message.QuickCommentQueryRequest (vendored
// SDK; no registry serves it); written from its caller biz.dispatch.response.QuickCommentHandler: adding a quick comment
// of this account to a message; the handler reads the message, the reply type and the extension back from it when the
// answer (biz.response2.message.QuickCommentQueryResponse, with the server's time tag) arrives. The ids (23/3, free
// among this tree's service-23 answers, shared with the answer) are this stand-in's own; the body is the message's
// header map (MessageQueryRequest.headerOf) and the comment map with QuickCommentOption's tags (2 reply type, 4 ext).
package com.netease.nimlib.biz.request.message;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Adds this account's quick comment to a message. */
public class QuickCommentQueryRequest extends BaseRequest {
    private final IMMessage message;
    private final long replyType;
    private final String ext;

    public QuickCommentQueryRequest(IMMessage message, long replyType, String ext) {
        this.message = message;
        this.replyType = replyType;
        this.ext = ext;
    }

    public IMMessage getMessage() {
        return message;
    }

    public long getReplyType() {
        return replyType;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 3;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap comment = new PropertyMap();
        comment.putLong(2, replyType);
        if (ext != null) {
            comment.putString(4, ext);
        }
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(MessageQueryRequest.headerOf(message));
        writer.writeMarshallable(comment);
        return writer;
    }
}
