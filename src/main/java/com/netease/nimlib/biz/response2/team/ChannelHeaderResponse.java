/*
 * Reads a service-8, command-33 reply into a single BooleanValue exposed through getHeader.
 */
package com.netease.nimlib.biz.response2.team;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.BooleanValue;

@ResponseMapping(service = 8, command = "33")
public class ChannelHeaderResponse extends BaseResponse {

    private BooleanValue header;

    public BooleanValue getHeader() {
        return header;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // The holder is constructed with true and then passed to reader.readInto, which fills it
        // from the packet.
        header = new BooleanValue(true);
        reader.readInto(header);
        return null;
    }
}
