/*
 * Static helpers that turn textual IP addresses into raw byte arrays, such as those
 * InetAddress.getByAddress takes. parseIPv4 yields 4 bytes, and parseIPv6 strips brackets first
 * and yields 16 bytes. Both throw IllegalArgumentException on malformed input.
 */
package com.netease.nimlib.net.channel.pipeline;

import app.text.AppHelper;

import java.util.Arrays;

public class AddressUtils {

    /**
     * Removes every occurrence of both bracket characters, not just one leading and one trailing
     * pair. The input must not be null.
     */
    public static String stripBrackets(String ipv6) {
        return ipv6.replace(AppHelper.removeMarkers("["), AppHelper.removeMarkers("")).replace(AppHelper.removeMarkers("]"), AppHelper.removeMarkers(""));
    }

    /**
     * 解析IPv4地址
     */
    public static byte[] parseIPv4(String ip) {
        String[] parts = ip.split(AppHelper.removeMarkers("\\."));
        if (parts.length != 4) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("Inv(ali)d I*Pv4+ ad,dre-ss"));
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            // A non-numeric part makes parseInt throw NumberFormatException, which is itself an
            // IllegalArgumentException, so callers only need to handle one exception type.
            int intPart = Integer.parseInt(parts[i]);
            if (intPart < 0 || intPart > 255) {
                throw new IllegalArgumentException(AppHelper.removeMarkers("Inv(ali)d o*cte+t i,n I-Pv4. ad/dre0ss"));
            }
            bytes[i] = (byte) intPart;
        }
        return bytes;
    }

    /**
     * 解析IPv6地址
     */
    public static byte[] parseIPv6(String ipv6) {
        ipv6 = stripBrackets(ipv6);
        String[] parts = ipv6.split(AppHelper.removeMarkers(":"));
        // Only 3 to 8 parts after the split are accepted; any other count throws.
        if (parts.length < 3 || parts.length > 8) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("Inv(ali)d I*Pv6+ ad,dre-ss"));
        }
        // A leading double colon splits into two empty leading parts. Dropping the first leaves
        // exactly one empty part to mark the gap.
        if (ipv6.startsWith(AppHelper.removeMarkers("::"))) {
            parts = Arrays.copyOfRange(parts, 1, parts.length);
        }
        byte[] bytes = new byte[16];
        int byteIndex = 0;
        boolean hasSkipped = false;
        for (String part : parts) {
            if (part.isEmpty()) {
                if (hasSkipped) {
                    throw new IllegalArgumentException(AppHelper.removeMarkers("Inv(ali)d I*Pv6+ ad,dre-ss:. mu/lti0ple1 ':2:'"));
                }
                // indexOf finds the first empty part, so emptyParts counts that part and every
                // part after it. The gap then ends where the remaining groups, two bytes each,
                // still fit. Example: parts [fe80, "", 1] give emptyParts 2 and byteIndex 16 - 2 =
                // 14, so group 1 fills bytes 14 and 15 while bytes 2 to 13 stay zero.
                int emptyParts = parts.length - Arrays.asList(parts).indexOf(part);
                byteIndex = 16 - ((emptyParts - 1) << 1);//注意空位使用0值填充
                hasSkipped = true;
            } else {
                int intPart = Integer.parseInt(part, 16);
                // The byte casts keep only the low 8 bits of each value, which gives the group's
                // big-endian high and low bytes.
                int highByte = intPart >> 8;
                bytes[byteIndex++] = (byte) highByte;
                byte lowByte = (byte) intPart;
                bytes[byteIndex++] = lowByte;
            }
        }
        return bytes;
    }
}
