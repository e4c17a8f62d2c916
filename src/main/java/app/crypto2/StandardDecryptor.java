/*
 * Decrypts a byte range in place with the ZipCryptoEngine stream cipher, one byte at a time.
 */
package app.crypto2;

import app.text.AppHelper;

import net.lingala.zip4j.crypto.engine.ZipCryptoEngine;

import net.lingala.zip4j.exception.ZipException;

public final class StandardDecryptor implements Decryptor {
    public ZipCryptoEngine cipher;

    @Override
    public final int decrypt(int startOffset, int length, byte[] buffer) throws ZipException {

        // Negative offset or length is rejected. A length of zero returns 0 and leaves the keys
        // untouched.
        if (startOffset < 0 || length < 0) {
            throw new ZipException(AppHelper.removeMarkers("one( of) th*e i+npu,t p-ara.met/ers0 we1re 2nul3l i4n s5tan6dar7d d8ecr9ypt: da;ta"));
        }
        for (int index = startOffset; index < startOffset + length; index++) {
            final int encryptedVal = buffer[index] & 0xFF;
            final byte decrypted = (byte)((encryptedVal ^ this.cipher.decryptByte()) & 0xFF);
            // Keys are updated with the plaintext byte, so each keystream byte depends on all
            // earlier bytes and the bytes must be processed strictly in order.
            this.cipher.updateKeys(decrypted);
            buffer[index] = decrypted;
        }
        return length;
    }
}
