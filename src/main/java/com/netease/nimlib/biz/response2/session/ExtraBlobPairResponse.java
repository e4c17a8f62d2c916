/*
 * Decodes a service-23 reply for commands 6 and 104 into a header map and a body map. Both are
 * read in sequence from the same reader and exposed through the getters after handle returns.
 */
package com.netease.nimlib.biz.response2.session;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

@ResponseMapping(service = 23, command = {"6", "104"})
public class ExtraBlobPairResponse extends BaseResponse {
    private PropertyMap headerBlob;
    private PropertyMap bodyBlob;

    public PropertyMap getHeaderBlob() {
        return headerBlob;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // Wire order decides which map is which: the first read fills headerBlob and the second
        // fills bodyBlob.
        headerBlob = PacketUtils.readMap(reader);
        bodyBlob = PacketUtils.readMap(reader);
        return null;
    }

    public PropertyMap getBodyBlob() {
        return bodyBlob;
    }
}
