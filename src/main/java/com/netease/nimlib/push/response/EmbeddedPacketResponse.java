/*
 * Unwraps a packet nested inside service 4, commands 1, 2, 10 and 11. It reads a timestamp and an
 * inner header, overwrites the inner result code according to the platform type, and returns a new
 * reader holding the re-encoded header followed by the rest of the body. The nested packet can
 * then be processed like a standalone one.
 */
package com.netease.nimlib.push.response;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;

import app.text.AppHelper;
import com.netease.nimlib.log.Logger;

@ResponseMapping(service = 4, command = {"1", "2", "10", "11"})
public class EmbeddedPacketResponse extends BaseResponse {

    private long timestamp;

    private PacketHeader embeddedPacket;

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public PacketReader handle(PacketReader body) throws Exception {
        timestamp = body.readLong();
        embeddedPacket = new PacketHeader();
        embeddedPacket.readFrom(body);
        // Platform type 2 gets result code 0 and every other platform gets 1, replacing whatever
        // code the embedded header carried.
        if (NimCore.getPlatformType() == 2) {
            embeddedPacket.setResultCode((short) 0);
        } else {
            embeddedPacket.setResultCode((short) 1);
        }
        if (embeddedPacket.getCommandId() == 13) {
            Logger.logVerbose(AppHelper.decode("emb(edd)ed *pac+ket,: ") + embeddedPacket);
        } else {
            Logger.logInfo(AppHelper.decode("emb(edd)ed *pac+ket,: ") + embeddedPacket);
        }
        // Rebuild a standalone packet from the embedded header and the remaining payload
        PacketWriter writer = new PacketWriter();
        writer.writeMarshallable(embeddedPacket);
        writer.writeBuffer(body.duplicateBuffer());
        return new PacketReader(writer.toBuffer());
    }

    public PacketHeader getEmbeddedPacket() {
        return embeddedPacket;
    }
}
