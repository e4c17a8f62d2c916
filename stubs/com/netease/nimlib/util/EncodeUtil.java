// Stand-in for the NetEase IM SDK's com.netease.nimlib.util.EncodeUtil (vendored SDK; the class is not in the tree and no
// registry serves it). Written from its caller: chatroom.ChatRoomHelper.decryptAes reads its cipher transformation name
// from a Base64 text with decode and hands the result to javax.crypto.Cipher.getInstance. Plain Base64 (android.util),
// as the other Base64 reads of the vendored files (CdnHandler, NosLbsCache, SdkPrefs) do.
package com.netease.nimlib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text helpers. */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    /** The UTF-8 text that the Base64 text holds; null for null. */
    public static String decode(String base64) {
        if (base64 == null) {
            return null;
        }
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
