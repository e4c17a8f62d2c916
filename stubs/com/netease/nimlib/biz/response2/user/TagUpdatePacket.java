// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response2.user.TagUpdatePacket (vendored SDK; no registry serves it);
// written from its caller biz.notify.UserNotifyHandler, which takes it by its command id (the packet type it switches on).
// The service id (3, the user service) and the body layout are this stand-in's own (no caller shows them); only the
// vendored handlers and the stand-ins speak them.
// Body: the changed tag's map (as user.UserSpecialTag reads it), none when the body is empty.
package com.netease.nimlib.biz.response2.user;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** One black-list tag changed (command 110). */
@ResponseMapping(service = 3, command = "110")
public class TagUpdatePacket extends BaseResponse {
    private PropertyMap tag;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        if (in.remaining() > 0) {
            tag = PacketUtils.readMap(in);
        }
        return null;
    }

    /** The tag map, or null when the notice carried none. */
    public PropertyMap getTag() {
        return tag;
    }
}
