package app.crypto2;

import net.lingala.zip4j.exception.ZipException;

/**
 * Decrypt a section of the data buffer in place. Implemented for standard and AES encryption.
 */
public interface Decryptor {
    /**
     * Both implementations rewrite buffer from offset to offset + length in place and return
     * length.
     */
    int decrypt(int offset, int length, byte[] buffer) throws ZipException;
}
