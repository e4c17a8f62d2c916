// Stand-in for the NetEase IM SDK's byte helper com.netease.nimlib.util.ByteUtils (vendored SDK; no registry serves
// it); written from DigestUtils, which turns each MD5 digest into text with it, and the NIO debug dumps of push.net.a
// (named util.j there).
package com.netease.nimlib.util;

/** Byte array helpers. */
public final class ByteUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteUtils() {
    }

    /** Two lower-case hex digits per byte, in order; null for null. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /** The hex text of length bytes from offset (clipped to the array). */
    public static String toHexString(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            return null;
        }
        int from = Math.max(0, Math.min(offset, bytes.length));
        int to = Math.max(from, Math.min(bytes.length, from + Math.max(0, length)));
        return toHexString(java.util.Arrays.copyOfRange(bytes, from, to));
    }
}
