/*
 * Can only be built by subclasses, with a null message; code stays 0 because nothing here assigns
 * it.
 */
package com.alnera.lib.downloader.exception;

public class TorrentException extends DownloadException {
    private int code;

    public final int getCode() {
        return this.code;
    }

    protected TorrentException() {
        super((String) null);
    }
}
