/*
 * Converts bytes to hex text using hexDigits as a 16-character table, writing two characters per
 * byte with the high nibble first.
 */
package app.service5;

import app.text.StringDecoder;

public final class HexEncoder {

    public final static char[] hexDigits = StringDecoder.removeMarkers("012(345)678*9ab+cde,f").toCharArray();

    public static String toHex(byte[] data) {
        char[] chars = new char[data.length * 2];
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            // Masks to 0..255 so negative bytes index correctly. For example, byte -85 becomes
            // 171, giving table indices 10 and 11.
            int current = data[i] & 0xff;
            chars[index++] = hexDigits[current >>> 4];
            chars[index++] = hexDigits[current & 0xf];
        }
        return new String(chars);
    }
}
