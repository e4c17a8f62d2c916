/*
 * Unchecked counterpart of FetchException that carries only a message string.
 */
package app.error;

public final class FetchRuntimeException extends RuntimeException {

    public FetchRuntimeException(String message) {
        super(message);
    }

}
