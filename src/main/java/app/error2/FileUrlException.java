/*
 * A checked throwable pairing a file URL with its underlying failure; nothing is passed to the
 * superclass, so getCause() and getMessage() return null.
 */
package app.error2;

public final class FileUrlException extends Throwable {
    private final Throwable rawThrowable;
    private final String fileUrl;

    public FileUrlException(String fileUrl, Throwable rawThrowable) {
        this.rawThrowable = rawThrowable;
        this.fileUrl = fileUrl;
    }

    public final Throwable getRawThrowable() {
        return rawThrowable;
    }

    public final String getFileUrl() {
        return fileUrl;
    }
}
