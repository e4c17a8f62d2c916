package com.alnera.lib.downloader.exception;

import java.io.IOException;

/**
 * Base of the downloader's failures. Subclasses describe what failed (a file, an HTTP status, a
 * thread); the error tag reported for a failure is that description.
 */
public abstract class DownloadException extends IOException {
    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    /** What failed, for reports; empty when the subclass adds nothing to the message. */
    public String describe() {
        return "";
    }

    public final String getErrorTag() {
        return describe();
    }
}
