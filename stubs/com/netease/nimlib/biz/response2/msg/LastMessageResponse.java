// Stand-in for the NetEase IM SDK's answer com.netease.nimlib.biz.response2.msg.LastMessageResponse (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its reader session.reliable.ReliableSessionManager
// .getLastMessage, which takes the first of its messages (property maps: 3 server id, 4 uuid, 5 time) as the session's
// last message. Service 7, command 41 like its request biz.request2.msg.LastMessageRequest (ids of this tree's own, see
// there); the body is a list of property maps, read as the other list answers read theirs (PacketUtils.readMapList).
package com.netease.nimlib.biz.response2.msg;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.List;

@ResponseMapping(service = 7, command = "41")
public class LastMessageResponse extends BaseResponse {
    private List<PropertyMap> messages;

    /** The last messages the server gave, one property map each; empty when it gave none. */
    public List<PropertyMap> getMessages() {
        return messages;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        this.messages = PacketUtils.readMapList(in);
        return null;
    }
}
