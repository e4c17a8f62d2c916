/*
 * Computes a lowercase hex digest of body, nonce, curTime and appSecret, concatenated in that
 * order, using MessageDigest with the algorithm named in sign.
 */
package com.netease.nimlib.apm;

import app.text.AppHelper;

import java.security.MessageDigest;

/**
 *
 * Sha1签名器
 */
public class Sha1Signer {

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String sign(String body, String nonce, String curTime,
            String appSecret) {
        return digest(AppHelper.removeMarkers("sha(1"), body + nonce + curTime + appSecret);
    }

    private static String digest(String algorithm, String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance(algorithm);
            // The string is encoded with the platform default charset before hashing. A failed
            // algorithm lookup or hashing step is rethrown as an unchecked exception.
            messageDigest.update(value.getBytes());
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        int count = bytes.length;

        StringBuilder retval = new StringBuilder(2 * count);

        for (int i = 0; i < count; i++) {
            // The byte is sign-extended, so each nibble is masked with 0xf. For example, byte 0xff
            // gives j = -1, both masks yield 15, and "ff" is appended.
            int j = bytes[i];
            // High nibble
            retval.append(HEX_DIGITS[(j >> 4) & 0xf]);
            // Low nibble
            retval.append(HEX_DIGITS[j & 0xf]);
        }

        return retval.toString();
    }

}
