/*
 * A download-thread error that records the URL and the target file, together with a message and an
 * IOException cause. describe writes a label and the url, then more label text, then the file; a
 * null file appends "null".
 */
package com.alnera.lib.downloader.exception;

import app.socket.MessageLogFilter;

import app.text.AppHelper;

import java.io.File;
import java.io.IOException;

public final class DownloadThreadUnknownException extends DownloadException {
    private final File file;
    private final String url;

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("url(="));
        MessageLogFilter.appendTexts(sb, this.url, ",fi(le=");
        sb.append(this.file);
        return sb.toString();
    }

    public DownloadThreadUnknownException(String str, File file, String str2, IOException iOException) {
        super(str2, iOException);
        this.url = str;
        this.file = file;
    }
}
