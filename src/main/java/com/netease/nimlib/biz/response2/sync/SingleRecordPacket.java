/*
 * Parses service 4, command "13": exactly one property map followed by a long time tag, each kept
 * in a package-visible field with a getter.
 */
package com.netease.nimlib.biz.response2.sync;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

@ResponseMapping(service = 4, command = "13")
public class SingleRecordPacket extends BaseResponse {
    PropertyMap record;
    long timeTag;

    public PropertyMap getRecord() {
        return this.record;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        this.record = PacketUtils.readMap(in);
        // Read only after the map, because the time tag follows it in the stream.
        this.timeTag = in.readLong();
        return null;
    }

    public long getTimeTag() {
        return this.timeTag;
    }
}
