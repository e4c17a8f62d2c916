// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response2.user.BlackListSyncPacket (vendored SDK; no registry serves it);
// written from its caller biz.notify.UserNotifyHandler, which takes it by its command id (the packet type it switches on).
// It comes with the login sync, so its service is the sync service 4 of the notices 4/7 and 4/13 the handler also
// takes; that service choice and the body layout are this stand-in's own (no caller shows them), and only the vendored
// handlers and the stand-ins speak them. Body: the tag maps (a varint count, then each map, as user.UserSpecialTag
// reads it), then the time tag (a long).
package com.netease.nimlib.biz.response2.user;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.List;

/** The black-list tags of a login sync (4/8) and the sync time tag. */
@ResponseMapping(service = 4, command = "8")
public class BlackListSyncPacket extends BaseResponse {
    private List<PropertyMap> tags;
    private long timetag;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        tags = PacketUtils.readMapList(in);
        timetag = in.readLong();
        return null;
    }

    public List<PropertyMap> getTags() {
        return tags;
    }

    public long getTimetag() {
        return timetag;
    }
}
