/*
 * Reads service 4, command "7" into a new NoDisturbConfigImpl from one property map, whose integer
 * keys 1 to 6 set the detail flag, the on flag, and the start and end hour and minute. A long time
 * tag follows the map.
 */
package com.netease.nimlib.biz.response2.sync;

import com.netease.nimlib.biz.NoDisturbConfigImpl;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

@ResponseMapping(service = 4, command = "7")
public class SessionConfigPacket extends BaseResponse {
    private NoDisturbConfigImpl config;
    private long timeTag;

    public NoDisturbConfigImpl getConfig() {
        return this.config;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        this.config = new NoDisturbConfigImpl();
        PropertyMap map = PacketUtils.readMap(in);
        // Both flags match exact values: key 1 is true only when it equals 2, and key 2 only when
        // it equals 1. For example, a key 1 value of 1 gives false.
        this.config.setShowDetail(map.getInt(1) == 2);
        this.config.setOpen(map.getInt(2) == 1);
        this.config.setStartHour(map.getInt(3));
        this.config.setStartMinute(map.getInt(4));
        this.config.setEndHour(map.getInt(5));
        this.config.setEndMinute(map.getInt(6));
        this.timeTag = in.readLong();
        return null;
    }

    public long getTimeTag() {
        return this.timeTag;
    }
}
