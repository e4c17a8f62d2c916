/*
 * Writes little-endian integers and four-character codes one byte at a time through putByte,
 * matching the byte order the reader decodes.
 */
package media.webp.io;

import android.text.TextUtils;

import com.github.penfeizhou.animation.io.ByteBufferWriter;

public final class WebpByteWriter extends ByteBufferWriter {
    public final void writeUInt24(int value) {
        // Only the low 24 bits are written; 0x123456 becomes 56 34 12.
        putByte((byte) (value & 0xff));
        putByte((byte) ((value >> 8) & 0xff));
        putByte((byte) ((value >> 16) & 0xff));
    }

    // Writes a four-character code, or skips four bytes when the code is invalid
    public final void writeFourCc(String name) {
        if (TextUtils.isEmpty(name) || name.length() != 4) {
            // Skipping keeps later offsets where they would be had a code been written.
            skip(4);
            return;
        }
        // Characters above 0xFF keep only their low byte.
        putByte((byte) (name.charAt(0) & 0xff));
        putByte((byte) (name.charAt(1) & 0xff));
        putByte((byte) (name.charAt(2) & 0xff));
        putByte((byte) (name.charAt(3) & 0xff));
    }

    public final void writeUInt32(int value) {
        putByte((byte) (value & 0xff));
        putByte((byte) ((value >> 8) & 0xff));
        putByte((byte) ((value >> 16) & 0xff));
        putByte((byte) ((value >> 24) & 0xff));
    }
}
