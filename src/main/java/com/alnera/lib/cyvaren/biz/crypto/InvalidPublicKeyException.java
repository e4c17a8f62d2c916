/*
 * Unchecked exception that only passes its message to RuntimeException.
 */
package com.alnera.lib.cyvaren.biz.crypto;

public final class InvalidPublicKeyException extends RuntimeException {
    public InvalidPublicKeyException(String message) {
        super(message);
    }
}
