// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response2.user.FriendUpdatePacket (vendored SDK; no registry serves it);
// written from its caller biz.notify.UserNotifyHandler, which takes it by its command id (the packet type it switches on).
// The service id (3, the user service) and the body layout are this stand-in's own (no caller shows them); only the
// vendored handlers and the stand-ins speak them.
// Body: the friend's map, the account at tag 1 as in the user maps UserInfo2 reads.
package com.netease.nimlib.biz.response2.user;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** A friend was added or changed (command 103). */
@ResponseMapping(service = 3, command = "103")
public class FriendUpdatePacket extends BaseResponse {
    private PropertyMap info;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        info = PacketUtils.readMap(in);
        return null;
    }

    public String getAccount() {
        return info != null ? info.getString(1) : null;
    }

    /** The friend fields as the notice brought them. */
    public PropertyMap getInfo() {
        return info;
    }
}
