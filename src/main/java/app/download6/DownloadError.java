/*
 * Immutable record of a failed download: a numeric code, a message and an optional underlying
 * throwable.
 */
package app.download6;

public final class DownloadError {

    public final int code;
    public final String message;
    public final Throwable cause;

    public DownloadError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

}
