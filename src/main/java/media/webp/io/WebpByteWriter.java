package media.webp.io;

import android.text.TextUtils;

import com.github.penfeizhou.animation.io.ox;

/**
 * Writes values lowest byte first, mirroring the byte reader.
 */
public final class WebpByteWriter extends ox {
    /**
     * Example: 0x030201 is written as 01 02 03. Bits above 24 are dropped.
     */
    public final void writeUInt24(int value) {
        is((byte) (value & 0xff));
        is((byte) ((value >> 8) & 0xff));
        is((byte) ((value >> 16) & 0xff));
    }

    // Writes a four-character code, or skips four bytes when the code is invalid
    public final void writeFourCc(String name) {
        // Still advances four bytes, so later fields keep their offsets.
        if (TextUtils.isEmpty(name) || name.length() != 4) {
            qD(4);
            return;
        }
        // A character above 0xFF keeps only its low byte.
        is((byte) (name.charAt(0) & 0xff));
        is((byte) (name.charAt(1) & 0xff));
        is((byte) (name.charAt(2) & 0xff));
        is((byte) (name.charAt(3) & 0xff));
    }

    public final void writeUInt32(int value) {
        is((byte) (value & 0xff));
        is((byte) ((value >> 8) & 0xff));
        is((byte) ((value >> 16) & 0xff));
        is((byte) ((value >> 24) & 0xff));
    }
}
