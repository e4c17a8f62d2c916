package org.acra.sender;

/**
 * Thrown when a crash file could not be sent; the crash file senders retry on it or rewrap it
 * with its cause. Unchecked, as the suspend bodies that pass it on declare it on invokeSuspend.
 */
public class FileSenderException extends RuntimeException {
    public FileSenderException(String message) {
        super(message);
    }

    public FileSenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
