// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): SVGACache, the library's cache of
// parsed movies. Only buildCacheKey is called in this tree (SvgaLoader keys a movie read from a
// file by its file:// address); as in the library, the key is the MD5 of the text in lower-case hex.
package com.opensource.svgaplayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SVGACache {

    public static final SVGACache INSTANCE = new SVGACache();

    private SVGACache() {
    }

    /** The cache key of a movie read from {@code str}: the MD5 digest of its UTF-8 bytes as hex. */
    public static String buildCacheKey(String str) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
