/*
 * Unchecked exception that carries a message and no cause.
 */
package app.call.runtime;

public final class CameraXException extends RuntimeException {
    public CameraXException(String str) {
        super(str);
    }
}
