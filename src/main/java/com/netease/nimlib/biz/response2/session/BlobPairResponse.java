/*
 * Decodes a service-23 reply for commands 5 and 103 into two property maps. The maps are read back
 * to back from the same reader, and callers fetch them through the getters once handle has run.
 */
package com.netease.nimlib.biz.response2.session;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

@ResponseMapping(service = 23, command = {"5", "103"})
public class BlobPairResponse extends BaseResponse {
    private PropertyMap headerBlob;
    private PropertyMap bodyBlob;

    public PropertyMap getHeaderBlob() {
        return headerBlob;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // The first map on the wire becomes the header and the second the body, so swapping these
        // reads would swap what the getters return.
        headerBlob = PacketUtils.readMap(reader);
        bodyBlob = PacketUtils.readMap(reader);
        return null;
    }

    public PropertyMap getBodyBlob() {
        return bodyBlob;
    }
}
