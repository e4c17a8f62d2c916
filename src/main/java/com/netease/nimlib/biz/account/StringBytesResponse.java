/*
 * Stores a service 6, command 22 reply twice: as a copy of the reader's backing array taken before
 * decoding, and as the string at key 1 of the property map read afterwards.
 */
package com.netease.nimlib.biz.account;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.Arrays;

@ResponseMapping(service = 6, command = "22")
public class StringBytesResponse extends BaseResponse {

    private String text;
    private byte[] bytes;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {

        // Copied first because readMap moves the reader on; the copy holds every byte of the
        // array.
        byte[] src = in.duplicateBuffer().array();
        bytes = Arrays.copyOf(src, src.length);

        PropertyMap map = PacketUtils.readMap(in);
        text = map.getString(1);
        return null;
    }

    public String getText() {
        return text;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
