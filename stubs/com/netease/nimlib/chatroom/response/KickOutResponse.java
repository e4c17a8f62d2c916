// Stand-in for the NetEase IM SDK's chat room kick-out notice com.netease.nimlib.chatroom.response.KickOutResponse
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller chatroom.ChatRoomManager
// .handleKickOut: the room id from its header, the reason code (ChatRoomKickOutEvent's) and the extension text (a JSON
// map, SessionMsgFilter.stringToMap). The ids (chat room service 13, command 3) and the body (a map: tag 1 reason, tag 2
// extension) are our own: nothing in the tree gives them and no vendor server is reached.
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** The room server put this client out of the room. */
@ResponseMapping(service = 13, command = "3")
public class KickOutResponse extends BaseResponse {
    private int reason;
    private String extension;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        if (in.remaining() > 0) {
            PropertyMap map = PacketUtils.readMap(in);
            reason = map.getInt(1);
            extension = map.getString(2);
        }
        return null;
    }

    public PacketHeader getHeader() {
        return getPacket();
    }

    public int getReason() {
        return reason;
    }

    public String getExtension() {
        return extension;
    }
}
