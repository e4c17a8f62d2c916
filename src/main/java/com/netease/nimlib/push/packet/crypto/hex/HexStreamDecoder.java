/*
 * Decodes hexadecimal text into bytes written to an OutputStream. init builds a 128-entry table
 * that maps each ASCII hex digit, in either case, to its value and every other character to -1.
 * decode then walks the string, skips whitespace between digits, and joins each pair of looked-up
 * digits into one byte.
 */
package com.netease.nimlib.push.packet.crypto.hex;

import app.text.AppHelper;

import java.io.IOException;
import java.io.OutputStream;

public class HexStreamDecoder implements HexDecoder{
    protected final byte[] hexChars = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f' };
    /**
     * Indexed by character code. The byte 255 stored here reads back as -1 and marks a character
     * that is not a hex digit.
     */
    protected final byte[] lookup = new byte[128];

    private static boolean isWhitespace(char paramChar) {
        return (paramChar == '\n') || (paramChar == '\r') || (paramChar == '\t') || (paramChar == ' ');
    }

    public HexStreamDecoder () {
        init();
    }

    /**
     * The invalid markers are filled first so that they do not overwrite the digit entries written
     * afterwards.
     */
    public void init() {
        for (int lookupIndex = 0; lookupIndex < lookup.length; lookupIndex += 1) {
            lookup[lookupIndex] = (byte) 255;
        }

        for (int i = 0; i < hexChars.length; i += 1) {
            lookup[(int) hexChars[i]] = (byte)i;
        }
        // Codes 65 to 70 are 'A' to 'F'. They are copied from 'a' to 'f' so that uppercase digits
        // decode the same as lowercase.
        lookup[(int)65] = lookup[(int)97];
        lookup[(int)66] = lookup[(int)98];
        lookup[(int)67] = lookup[(int)99];
        lookup[(int)68] = lookup[(int)100];
        lookup[(int)69] = lookup[(int)101];
        lookup[(int)70] = lookup[(int)102];
    }

    /**
     * decode Hex String to output stream
     * @return number of bytes written
     */
    @Override
    public int decode(String hexString, OutputStream outputStream) throws IOException {
        int hexLen = hexString.length();
        // Trailing whitespace is cut so it is not taken as the start of another pair.
        while ((hexLen > 0) && (isWhitespace(hexString.charAt(hexLen - 1)))) {
            hexLen--;
        }

        int i = 0;
        int decodeLen = 0;
        for (; i < hexLen; decodeLen++) {
            byte b1;
            while ((i < hexLen) && (isWhitespace(hexString.charAt(i)))) {
                i++;
            }

            b1 = lookup[hexString.charAt(i++)];
            byte b2;
            while ((i < hexLen) && (isWhitespace(hexString.charAt(i)))) {
                i++;
            }
            b2 = lookup[hexString.charAt(i++)];
            // A -1 from either lookup makes the OR negative, so this one test catches an invalid
            // character in either digit.
            if ((b1 | b2) < 0) {
                throw new IOException(AppHelper.removeMarkers("inv(ali)d c*har+act,ers- en.cou/nte0red1 in2 He3x s4tri5ng"));
            }

            // For "0A ff" the pairs give 0x0A and 0xFF, and the method returns 2.
            outputStream.write(b1 << 4 | b2);
        }
        return decodeLen;
    }
}
