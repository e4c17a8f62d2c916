/*
 * Wraps a Reader to decode little-endian unsigned values and four-character codes from the wrapped
 * stream. Every read fills a four-byte scratch array kept per thread by ensureBytes, so no array
 * is allocated per call and threads never share one.
 */
package media.webp.io;

import android.text.TextUtils;

import com.github.penfeizhou.animation.io.Reader;
import com.github.penfeizhou.animation.io.FilterReader;

import java.io.IOException;

public final class WebpByteReader extends FilterReader {
    public final static ThreadLocal<byte[]> bufferHolder = new ThreadLocal<byte[]>();

    public WebpByteReader(Reader reader) {
        super(reader);
    }

    // Reads three bytes as a little-endian unsigned value
    public final int readUInt24() throws IOException {
        byte[] bytes = ensureBytes();
        read(bytes, 0, 3);
        // Example: bytes 01 02 03 give 0x030201, which is 197121.
        int v0 = (bytes[0] & 0xff);
        int v1 = (bytes[1] & 0xff) << 8;
        int v2 = (bytes[2] & 0xff) << 16;
        return v0 | v1 | v2;
    }

    // Per-thread scratch buffer of four bytes
    public static byte[] ensureBytes() {
        byte[] bytes = bufferHolder.get();
        if (bytes == null) {
            bytes = new byte[4];
            bufferHolder.set(bytes);
        }
        return bytes;
    }

    /**
     * A top byte of 0x80 or more yields a negative Java int; bytes 00 00 00 80 give
     * Integer.MIN_VALUE.
     */
    public final int readUInt32() throws IOException {
        byte[] bytes = ensureBytes();
        read(bytes, 0, 4);
        int v0 = (bytes[0] & 0xff);
        int v1 = (bytes[1] & 0xff) << 8;
        int v2 = (bytes[2] & 0xff) << 16;
        int v3 = (bytes[3] & 0xff) << 24;
        return v0 | v1 | v2 | v3;
    }

    /**
     * Same decoding as readUInt32; matchFourCc relies on it.
     */
    public final int readFourBytes() throws IOException {
        byte[] bytes = ensureBytes();
        read(bytes, 0, 4);
        int v0 = (bytes[0] & 0xff);
        int v1 = (bytes[1] & 0xff) << 8;
        int v2 = (bytes[2] & 0xff) << 16;
        int v3 = (bytes[3] & 0xff) << 24;
        return v0 | v1 | v2 | v3;
    }

    // Reads four bytes and compares them with the characters of a four-character code
    public final boolean matchFourCc(String name) throws IOException {
        // A null, empty or wrong-length name returns false without consuming any bytes.
        if (TextUtils.isEmpty(name) || name.length() != 4) {
            return false;
        }
        // All four bytes are consumed even when the comparison fails partway.
        int fourBytes = readFourBytes();
        for (int i = 0; i < 4; i++) {
            // Byte i sits at bit offset 8*i, so the first stream byte is compared with the first
            // character; the mask removes sign bits left by the shift.
            if (((fourBytes >> (i * 8)) & 0xff) != name.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
