// Stand-in for the NetEase IM SDK's NOS upload response com.netease.nimlib.net.upload.model.HttpResponse (vendored
// SDK; no registry serves it); written from FileUploadTask (which makes one per HTTP exchange) and UploadFileUtils.
package com.netease.nimlib.net.upload.model;

import org.json.JSONObject;

/** One HTTP answer of the upload server: status code, JSON body (may be null) and the failure, if any. */
public class HttpResponse {
    private int statusCode;
    private final JSONObject json;
    private final Exception exception;

    public HttpResponse(int statusCode, JSONObject json, Exception exception) {
        this.statusCode = statusCode;
        this.json = json;
        this.exception = exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Replaces the status code (a failure found after a 200 answer turns it into an error code). */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public JSONObject getJson() {
        return json;
    }

    public Exception getException() {
        return exception;
    }
}
