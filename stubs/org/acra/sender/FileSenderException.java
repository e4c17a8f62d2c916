// Stand-in for the crash SDK's org.acra.sender.FileSenderException (not in acra-core 5.11.3), written
// from the crash file senders in this tree that throw and catch it.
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
