// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response2.user.UserInfoUpdatePacket (vendored SDK; no registry serves it);
// written from its caller biz.notify.UserNotifyHandler, which takes it by its command id (the packet type it switches on).
// The service id (3, the user service) and the body layout are this stand-in's own (no caller shows them); only the
// vendored handlers and the stand-ins speak them.
// Body: the profile map (none when the body ends at once), then the time tag (a long).
package com.netease.nimlib.biz.response2.user;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** A user profile changed (command 115): its map and the user-info time tag. */
@ResponseMapping(service = 3, command = "115")
public class UserInfoUpdatePacket extends BaseResponse {
    private PropertyMap property;
    private long timetag;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        if (in.remaining() > 8) {
            property = PacketUtils.readMap(in);
        }
        timetag = in.readLong();
        return null;
    }

    /** The profile map, or null when the notice carried none. */
    public PropertyMap getProperty() {
        return property;
    }

    public long getTimetag() {
        return timetag;
    }
}
