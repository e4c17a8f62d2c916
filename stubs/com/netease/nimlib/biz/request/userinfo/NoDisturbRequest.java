// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request.userinfo.NoDisturbRequest (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller mixpush.service.MixPushServiceImpl, which
// sends the shared do-not-disturb config after changing it (setPushNoDisturbConfig, setPushShowNoDetail). The config
// goes in one property map under the tags the synced answer (biz.response2.sync.SessionConfigPacket) reads it from:
// 1 show detail (2 = show, 1 = hide), 2 open (1 = on), 3/4 start hour/minute, 5/6 end hour/minute. The service and
// command ids are this tree's own (nothing in the tree gives the vendor's): 3/30, beside UpdateUserInfoRequest's 3/10.
package com.netease.nimlib.biz.request.userinfo;

import com.netease.nimlib.biz.NoDisturbConfigImpl;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** Stores the push do-not-disturb setting on the server. */
public class NoDisturbRequest extends BaseRequest {
    private final NoDisturbConfigImpl config;

    public NoDisturbRequest(NoDisturbConfigImpl config) {
        this.config = config;
    }

    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 30;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap map = new PropertyMap();
        map.putInt(1, config.isShowNoDetail() ? 1 : 2);
        map.putInt(2, config.isOpen() ? 1 : 0);
        map.putInt(3, config.getStartHour());
        map.putInt(4, config.getStartMinute());
        map.putInt(5, config.getEndHour());
        map.putInt(6, config.getEndMinute());
        PacketWriter packet = new PacketWriter();
        packet.writeMarshallable(map);
        return packet;
    }
}
