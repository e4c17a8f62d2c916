/*
 * Deflate-compresses packet bytes behind a four-byte little-endian header that holds the
 * uncompressed length, and inflates such data back. decompress reads that header through a
 * PacketReader and caps it. It then inflates the reader's remaining bytes into a buffer of exactly
 * that size.
 */
package com.netease.nimlib.push.packet.io;

import app.logging.LogFormatter;
import app.text.AppHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 封包压缩/解压工具
 */
public class Compressor {

    /**
     * 压缩
     */
    public static ByteBuffer compress(byte[] b, int offset, int len){
        // The output space exceeds the input by a margin so that incompressible data still fits in
        // the single deflate call. For len 2000 this is 2 + 2004 + 12 = 2018 bytes.
        byte[] deflate = new byte[len / 1000 + (len + 4) + 12];
        Deflater compresser = new Deflater();
        compresser.setInput(b, offset, len);
        // finish is called before deflate so that a single call emits the complete stream.
        compresser.finish();
        int compressedDataLength = compresser.deflate(deflate);
        compresser.end();
        // The buffer holds the header plus the payload. flip leaves position at 0 and limit at the
        // end, ready for reading.
        ByteBuffer bb = ByteBuffer.allocate(compressedDataLength + 4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(len);
        bb.put(deflate, 0, compressedDataLength);
        bb.flip();
        return bb;
    }

    public static ByteBuffer compressBuffer(ByteBuffer packetBuffer) {
        // Reads from the backing array, so the buffer must be array-backed. Its position is not
        // moved.
        return compress(packetBuffer.array(), packetBuffer.position(), packetBuffer.limit() - packetBuffer.position());
    }

    /**
     * 解压
     * @throws UnpackException
     */
    public static ByteBuffer decompress(PacketReader reader) throws UnpackException {
        int compressedLength = reader.readInt();
        // 10485760 is 10 MiB. Negative or larger lengths are rejected before any allocation.
        if(compressedLength < 0 || compressedLength >= 10485760){//限制最大包内容为10M
            throw new UnpackException(LogFormatter.appendInt("inv(ali)d u*nco+mpr,ess- le.n:", new StringBuilder(), compressedLength));
        }
        int compressedOffset = 0;
        Inflater decompresser = new Inflater();
        try {
            ByteBuffer bb = ByteBuffer.allocate(compressedLength);
            // Inflates from a duplicate, so the reader's own position is not advanced.
            ByteBuffer dup = reader.duplicateBuffer();
            decompresser.setInput(dup.array(), dup.position(), dup.limit() - dup.position());
            compressedOffset += decompresser.inflate(bb.array(), compressedOffset, bb.capacity() - compressedOffset);
            bb.position(compressedOffset);
            decompresser.end();
            bb.flip();
            return bb;
        }catch(Exception e){
            throw new UnpackException(AppHelper.removeMarkers("unc(omp)res*s e+rro,r"));
        } finally {
            decompresser.end();
        }
    }
}
