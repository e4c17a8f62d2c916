// Stand-in for the NetEase IM SDK's link packet codec com.netease.nimlib.push.net.h (vendored SDK, shrunk name; the
// class is not in the tree and no registry serves it). Written from its two callers, the pipeline codecs of
// push.net.b: the request encoder b hands it a header and body (BaseRequest.PacketBuffer) and sends the bytes of the
// writer it returns; the packet decoder a has it read one packet at a time from the received bytes (null: the packet
// is not complete yet), reports each packet it cannot decode (service id, command id, reason) and resets it when the
// connection ends. The wire form is this build's own (no vendor server is ever reached): a packet is its header as
// PacketHeader.writeTo writes it, whose length field counts the whole packet (header and body), then the body.
package com.netease.nimlib.push.net;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.io.UnpackException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Packs requests into link packets and unpacks received packets. */
public class h {
    private int decodeErrors;
    private String lastError;

    /** The bytes of one packet: the header (its length set to the packet's size) and the body. */
    public PacketWriter a(BaseRequest.PacketBuffer packet) {
        ByteBuffer body = packet.buffer == null ? ByteBuffer.allocate(0) : packet.buffer.duplicate();
        PacketHeader header = packet.packet == null ? new PacketHeader() : packet.packet.copy();
        int bodySize = body.remaining();
        // The length field is a varint, so its own size depends on the value: settle it in a few rounds.
        int length = bodySize;
        for (int round = 0; round < 4; round++) {
            header.setLength(length);
            PacketWriter probe = new PacketWriter();
            header.writeTo(probe);
            int total = probe.size() + bodySize;
            if (total == length) {
                break;
            }
            length = total;
        }
        header.setLength(length);
        PacketWriter writer = new PacketWriter();
        header.writeTo(writer);
        writer.writeBuffer(body);
        return writer;
    }

    /**
     * Reads the packet at the buffer's position and moves past it; null, with the position unchanged, when the buffer
     * does not hold the whole packet yet.
     */
    public BaseResponse.RawPacket a(ByteBuffer buffer) {
        int start = buffer.position();
        int length;
        try {
            length = new PacketReader(buffer).readVarInt();
        } catch (UnpackException notYet) {
            return null;
        }
        if (length > buffer.remaining()) {
            return null;
        }
        PacketReader reader = new PacketReader(buffer.array(), buffer.arrayOffset() + start, length);
        PacketHeader header = new PacketHeader();
        header.readFrom(reader);
        if (length <= 0 || reader.remaining() < 0) {
            throw new UnpackException("packet length " + length);
        }
        ((Buffer) buffer).position(start + length);
        BaseResponse.RawPacket packet = new BaseResponse.RawPacket();
        packet.header = header;
        packet.body = reader;
        return packet;
    }

    /** A packet that could not be decoded: logged and counted; the decoder drops the bytes after it. */
    public void a(ByteBuffer buffer, int serviceId, int commandId, String description) {
        decodeErrors++;
        lastError = "sid=" + serviceId + ", cid=" + commandId + ", desc=" + description;
        Logger.logError("PacketCodec", "decode error #" + decodeErrors + ": " + lastError);
    }

    /** The connection ended: the codec starts afresh for the next one. */
    public void a() {
        decodeErrors = 0;
        lastError = null;
    }
}
