package app.uuid;

import app.strings.HexDigits;

public class HexCodec extends ByteCodec {
    // Reads eight bytes starting at i as a big-endian long.
    public static final long decodeLong(int i, byte[] source) {
        long or64;
        // Masking with 255 stops sign extension, so a negative byte cannot set all upper bits.
        // source must hold at least i + 8 bytes.
        or64 = ((long) source[i] & 255) << 56 | ((long) source[i + 1] & 255) << 48
                | ((long) source[i + 2] & 255) << 40 | ((long) source[i + 3] & 255) << 32
                | ((long) source[i + 4] & 255) << 24 | ((long) source[i + 5] & 255) << 16
                | ((long) source[i + 6] & 255) << 8;
        return ((long) source[i + 7] & 255) | or64;
    }

    // Writes the low byteCount bytes of the value as hex characters at outputOffset, last byte last.
    public static final void encodeHex(int outputOffset, int byteCount, long bytes, byte[] output) {
        int outputIndex, lsb;
        int bits;

        int shift = 0;
        // Output is filled backwards from the end. Each table entry gives both characters: the
        // upper 8 bits go to the lower index. For example, byteCount 2 at offset 9 fills 9-12.
        outputIndex = outputOffset + 2 * byteCount;
        while (shift < byteCount) {
            lsb = (int) (bytes & 255);
            bits = HexDigits.table[lsb];
            output[outputIndex - 1] = (byte) bits;
            outputIndex -= 2;
            output[outputIndex] = (byte) (bits >> 8);
            // A signed shift works here because only the low byte is read each round.
            bytes >>= 8;
            shift++;
        }
    }
}
