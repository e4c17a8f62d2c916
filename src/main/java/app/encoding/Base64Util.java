package app.encoding;

import android.util.Base64;

/**
 * Base64 text of raw bytes. encode uses android.util.Base64's DEFAULT flags, so the text is
 * padded and broken into lines; RsaKeyManager strips the line breaks from the encrypted key.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
