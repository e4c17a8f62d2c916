/*
 * Decodes a service-23, command-113 reply into a timestamp followed by one property map, which is
 * wrapped in a TokenInfo.
 */
package com.netease.nimlib.biz.response2.session;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.session.TokenInfo;

@ResponseMapping(
        service = 23,
        command = "113")
public class TokenInfoResponse extends BaseResponse {
    private long timestamp;
    private TokenInfo info;

    public long getTimestamp() {
        return timestamp;
    }

    public TokenInfo getInfo() {
        return info;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // The timestamp precedes the map on the wire, so it must be read first for readMap to
        // start at the right place.
        timestamp = reader.readLong();
        PropertyMap map = PacketUtils.readMap(reader);
        info = new TokenInfo(map);
        return null;
    }
}
