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
    private String url;
    private long threshold;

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
        // A file quick transfer answer (NosUploadManager.onUploadTokenResult) also carries the
        // file's URL when it is already stored, and the size from which later uploads ask first.
        url = map.getString(5);
        threshold = map.getLong(6);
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

    /** The stored file's URL of a quick transfer answer; null when the file must be uploaded. */
    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return isCodeOk();
    }

    /** The protocol code recorded for a failed quick transfer. */
    public int getRecord() {
        return getStatusCode();
    }

    /** Files at least this large (bytes) ask for a quick transfer first. */
    public long getThreshold() {
        return threshold;
    }
}
