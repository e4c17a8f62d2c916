/*
 * An HTTP download error that carries a type string, such as one of the ERROR_TYPE constants, plus
 * the URL and an HTTP status. The constructors that take an IOException have no status and store
 * -1. describe builds a single line: a label, the url, the type and the status code, with label
 * text appended between them by MessageLogFilter.appendTexts.
 */
package com.alnera.lib.downloader.exception;

import app.socket.MessageLogFilter;

import app.text.AppHelper;

import java.io.IOException;

public final class DownloadHttpException extends DownloadException {
    public static final String ERROR_TYPE_HTTP_CLOSE = "http_close";
    public static final String ERROR_TYPE_HTTP_OPEN = "http_open";
    public static final String ERROR_TYPE_HTTP_READ = "http_read";
    public static final Companion Companion = new Companion();
    private final int httpCode;
    private final String url;
    private final String type;

    public static final class Companion {
    }

    public final String getType() {
        return this.type;
    }

    public DownloadHttpException(String str, int i, String str2, String str3) {
        super(str3);
        this.url = str2;
        this.type = str;
        this.httpCode = i;
    }

    public final int getHttpCode() {
        return this.httpCode;
    }

    public final boolean isClientError() {
        int i = this.httpCode;
        // True for any code from 400 to 499 except 408. For example, 404 gives true, 408 gives
        // false, and -1 (no status) gives false.
        return 400 <= i && 499 >= i && i != 408;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("url(="));
        MessageLogFilter.appendTexts(sb, this.url, ",ty(pe=");
        MessageLogFilter.appendTexts(sb, this.type, ",ht(tpC)ode*=");
        sb.append(this.httpCode);
        return sb.toString();
    }

    public DownloadHttpException(String str, String str2, IOException iOException) {
        super(iOException);
        this.url = str2;
        this.type = str;
        // -1 marks that no HTTP status was received.
        this.httpCode = -1;
    }

    public DownloadHttpException(String str, String str2, String str3, IOException iOException) {
        super(str3, iOException);
        this.url = str2;
        this.type = str;
        this.httpCode = -1;
    }
}
