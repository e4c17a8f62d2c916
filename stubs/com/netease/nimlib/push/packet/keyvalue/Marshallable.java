// Stand-in for the NetEase IM SDK's packet body interface com.netease.nimlib.push.packet.keyvalue.Marshallable
// (vendored SDK; no registry serves it); written from PropertyMap (its implementation), PacketWriter.writeMarshallable
// and PacketReader.readInto.
package com.netease.nimlib.push.packet.keyvalue;

import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** A packet body part that writes itself to a packet and reads itself back. */
public interface Marshallable {
    void writeTo(PacketWriter writer);

    void readFrom(PacketReader reader);
}
