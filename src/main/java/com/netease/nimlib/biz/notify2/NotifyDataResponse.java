/*
 * Reads the whole body of a service 12, command 103 push as a single property map and exposes it
 * unchanged through getData.
 */
package com.netease.nimlib.biz.notify2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

@ResponseMapping(service = 12, command = "103")
public class NotifyDataResponse extends BaseResponse {
    /**
     * Null until handle has run.
     */
    private PropertyMap data;

    public PropertyMap getData() {
        return data;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        data = PacketUtils.readMap(in);
        return null;
    }
}
