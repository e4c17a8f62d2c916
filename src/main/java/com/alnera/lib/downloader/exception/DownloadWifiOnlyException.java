/*
 * A DownloadException that carries only a message, with no fields of its own.
 */
package com.alnera.lib.downloader.exception;

public final class DownloadWifiOnlyException extends DownloadException {
    public DownloadWifiOnlyException(String str) {
        super(str);
    }
}
