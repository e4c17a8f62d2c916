/*
 * A download error tied to a file. Each constructor stores the file beside a message, an
 * IOException cause, or both. describe returns the file's toString.
 */
package com.alnera.lib.downloader.exception;

import java.io.File;
import java.io.IOException;

public final class DownloadFileException extends DownloadException {
    private final File file;

    public DownloadFileException(File file, String str) {
        super(str);
        this.file = file;
    }

    @Override
    public final String describe() {
        // A null file makes this throw NullPointerException.
        return this.file.toString();
    }

    public DownloadFileException(File file, IOException iOException) {
        super(iOException);
        this.file = file;
    }

    public DownloadFileException(File file, String str, IOException iOException) {
        super(str, iOException);
        this.file = file;
    }
}
