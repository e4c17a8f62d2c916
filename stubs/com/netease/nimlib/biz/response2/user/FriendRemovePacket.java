// Stand-in for the NetEase IM SDK's notice com.netease.nimlib.biz.response2.user.FriendRemovePacket (vendored SDK; no registry serves it);
// written from its caller biz.notify.UserNotifyHandler, which takes it by its command id (the packet type it switches on).
// The service id (3, the user service) and the body layout are this stand-in's own (no caller shows them); only the
// vendored handlers and the stand-ins speak them.
// Body: the account (a string), then whether the alias goes too (a boolean).
package com.netease.nimlib.biz.response2.user;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** A friend was removed (command 105). */
@ResponseMapping(service = 3, command = "105")
public class FriendRemovePacket extends BaseResponse {
    private String account;
    private boolean deleteAlias;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        account = in.readUtf8String();
        deleteAlias = in.remaining() > 0 && in.readBoolean();
        return null;
    }

    public String getAccount() {
        return account;
    }

    /** Whether the friend's alias is removed too. */
    public boolean getOption() {
        return deleteAlias;
    }
}
