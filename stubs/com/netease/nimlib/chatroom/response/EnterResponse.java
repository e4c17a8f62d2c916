// Stand-in for the NetEase IM SDK's chat room enter answer com.netease.nimlib.chatroom.response.EnterResponse (vendored
// SDK; the class is not in the tree and no registry serves it). Written from its callers: chatroom.ChatRoomManager
// .handleRoomLinkResult takes the room id from its header, and ChatRoomConnector.handleEnterResponse reads its code, the
// room info map (ChatRoomHelper.parseRoomInfo), the entering member's map (parseMember) and the CDN info map (null when
// the room has no CDN). It answers the enter request (chatroom.request.ChatRoomCommand2Request: 13/2), so it has those
// ids; the body's layout (the three maps in that order, each only while bytes are left) is our own: nothing in the
// tree gives it and no vendor server is reached.
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** The answer to entering a chat room: the room, the member who entered and the room's CDN. */
@ResponseMapping(service = 13, command = "2")
public class EnterResponse extends BaseResponse {
    private PropertyMap roomInfoData = new PropertyMap();
    private PropertyMap memberData = new PropertyMap();
    private PropertyMap cdnInfo;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        if (in.remaining() > 0) {
            roomInfoData = PacketUtils.readMap(in);
        }
        if (in.remaining() > 0) {
            memberData = PacketUtils.readMap(in);
        }
        if (in.remaining() > 0) {
            cdnInfo = PacketUtils.readMap(in);
        }
        return null;
    }

    public PacketHeader getHeader() {
        return getPacket();
    }

    public PropertyMap getRoomInfoData() {
        return roomInfoData;
    }

    public PropertyMap getMemberData() {
        return memberData;
    }

    public PropertyMap getCdnInfo() {
        return cdnInfo;
    }
}
