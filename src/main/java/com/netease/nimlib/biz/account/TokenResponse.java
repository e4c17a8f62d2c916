package com.netease.nimlib.biz.account;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.Arrays;

@ResponseMapping(service = 6, command = "18")
public class TokenResponse extends BaseResponse {

    private String appKey;
    private String accessToken;
    private long expireTime;
    private byte[] tokenBytes;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        // Copies the array behind a duplicate of the reader's buffer before the map read. Later
        // changes to that array do not reach tokenBytes.
        byte[] src = in.duplicateBuffer().array();
        tokenBytes = Arrays.copyOf(src, src.length);

        PropertyMap map = PacketUtils.readMap(in);
        // Fields are picked by integer key: 1, 2 and 4.
        appKey = map.getString(1);
        accessToken = map.getString(2);

        expireTime = map.getLong(4);
        return null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public byte[] getTokenBytes() {
        return tokenBytes;
    }
}
