/*
 * Wraps a cause with the file involved. describe uses String.valueOf, so a null file gives "null"
 * instead of throwing.
 */
package com.alnera.lib.downloader.exception;

import java.io.File;

public final class DownloadWriteCacheException extends DownloadException {
    private final File file;

    public DownloadWriteCacheException(File file, Throwable th) {
        super(th);
        this.file = file;
    }

    @Override
    public final String describe() {
        return String.valueOf(this.file);
    }
}
