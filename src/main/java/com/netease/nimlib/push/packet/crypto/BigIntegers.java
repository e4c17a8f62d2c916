/*
 * Converts between BigInteger values and fixed-length unsigned big-endian byte arrays, and
 * produces random non-negative BigIntegers of a given bit size. toFixedBytes pads a value to a set
 * length or strips the sign byte that BigInteger.toByteArray adds. fromBytes reads any slice as an
 * unsigned magnitude. randomBigInteger builds on randomBytes, which masks the surplus high bits so
 * the value stays below two to the size.
 */
package com.netease.nimlib.push.packet.crypto;

import app.text.AppHelper;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BigIntegers {
    public static final BigInteger ZERO = BigInteger.valueOf(0);
    public static final BigInteger ONE = BigInteger.valueOf(1);
    private static final BigInteger TWO = BigInteger.valueOf(2);
    private static final BigInteger THREE = BigInteger.valueOf(3);
    private static final BigInteger HEX_VALUE =
            new BigInteger(AppHelper.removeMarkers("813(8e8)a0f*cf3+a4e,84a-771.d40/fd3005d17f42aa5393046d752516de574d988af98fe:957;29a<1f7=3d8>93f?a42@4cdA2edBc86C36aD6c3E285Fe02G2b0He38I66aJ565Kae8L108MeedN859O1cdP4feQ8d2Rce8S616T5a9U78dV719WebfX647Yf36Z2d3[3fc\\a29]cd1^79f_b42`401acbabf3dcf0cd614e056ff9cg8f3hcfdi51ej474kafbl6bcm697n4f7o8dbp8abqa8er9e5s17ftdedu658v591wab7x502ybd4z184{946|2f"), 16);

    private static final int BIT_LENGTH = BigInteger.valueOf(743).bitLength();

    /**
     * If the array from toByteArray already has exactly size bytes, it is returned unchanged.
     * Otherwise a leading zero sign byte is dropped and the rest is right-aligned in a zero-filled
     * array. For example, 255, which toByteArray gives as 00 FF, becomes 00 00 00 FF for size 4,
     * or FF for size 1.
     */
    public static byte[] toFixedBytes(int size, BigInteger bigInteger){
        byte[] bigNums = bigInteger.toByteArray();
        if (bigNums.length == size) {
            return bigNums;
        }
        int start = bigNums[0] == 0 ? 1 : 0;
        int length = bigNums.length - start;
        // The value has more significant bytes than size can hold.
        if (length > size) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("sta(nda)rd *len+gth, ex-cee.ded/ fo0r v1alu2e"));
        }

        byte[] bytes = new byte[size];
        System.arraycopy(bigNums, start, bytes, size - length, length);
        return bytes;
    }

    /**
     * size counts bits, not bytes.
     */
    private static byte[] randomBytes(int size, SecureRandom secureRandom) throws IllegalArgumentException {
        if (size < 1) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("bit(Len)gth* mu+st ,be -at .lea/st 01"));
        }
        // Rounds up to whole bytes, then clears the unused top bits of the first byte. For size 10
        // this gives 2 bytes with mask 255 >>> 6 = 3, which leaves a 10-bit value.
        int length = (size + 7) / 8;
        byte[] bytes = new byte[length];
        secureRandom.nextBytes(bytes);
        int mask = 255 >>> (length * 8 - size);
        bytes[0] &= (byte) mask;
        return bytes;
    }

    /**
     * The slice is copied only when it is not the whole array. The positive signum makes the bytes
     * an unsigned magnitude, so {0xFF} gives 255 rather than -1.
     */
    public static BigInteger fromBytes(byte[] bytes, int destPos, int size) {
        if (destPos != 0 || size != bytes.length) {
            byte[] buffer = new byte[size];
            System.arraycopy(bytes, destPos, buffer, 0, size);
            bytes = buffer;
        }
        return new BigInteger(1, bytes);
    }

    /**
     * The result lies in the range 0 to two to the size minus one.
     */
    public static BigInteger randomBigInteger(int size, SecureRandom secureRandom) {
        return new BigInteger(1, randomBytes(size, secureRandom));
    }
}
