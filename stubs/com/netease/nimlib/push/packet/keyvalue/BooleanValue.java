// Stand-in for the NetEase IM SDK's boolean packet body com.netease.nimlib.push.packet.keyvalue.BooleanValue (vendored
// SDK; no registry serves it); written from its caller biz.response2.team.ChannelHeaderResponse.
package com.netease.nimlib.push.packet.keyvalue;

import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** A single boolean carried as a packet body part. */
public class BooleanValue implements Marshallable {
    private boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public void writeTo(PacketWriter writer) {
        writer.writeBoolean(value);
    }

    @Override
    public void readFrom(PacketReader reader) {
        value = reader.readBoolean();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
