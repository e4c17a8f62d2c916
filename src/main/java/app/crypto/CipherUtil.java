/*
 * Holds the character set that session keys are drawn from, and decrypts payloads with one byte
 * array that serves as both the key and the initialization vector.
 */
package app.crypto;

import app.text.AppHelper;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {
    public static final char[] KEY_ALPHABET;

    static {
        // The alphabet is built once when the class loads, and RsaKeyManager.generateSession picks
        // each key character from it.
        String chars = AppHelper.removeMarkers("123(456)789*0");
        KEY_ALPHABET = chars.toCharArray();
    }

    // The key bytes double as the IV.
    public static byte[] decrypt(byte[] encrypted, byte[] keyBytes) throws Exception {
        String algoPadding = AppHelper.removeMarkers("AES(/CB)C/P*KCS+5Pa,ddi-ng");
        Cipher cipher = Cipher.getInstance(algoPadding);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, AppHelper.removeMarkers("AES"));
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        // Mode 2 is Cipher.DECRYPT_MODE, so doFinal throws if the input does not decrypt or unpad
        // cleanly.
        cipher.init(2, keySpec, ivSpec);
        return cipher.doFinal(encrypted);
    }
}
