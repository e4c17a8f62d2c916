// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.upload.model.UploadResult (vendored SDK; no registry serves
// it); written from FileUploadTask (which builds one per finished, failed or cancelled upload) and the listener in
// NosUploadManager that reads it.
package com.netease.nimlib.net.upload.model;

/** How one file upload ended. */
public class UploadResult {
    private final Object callbackParam;
    private final String uploadContext;
    private final int statusCode;
    private final String requestId;
    private final String callbackRetMsg;
    private final String response;
    private final Exception exception;

    public UploadResult(Object callbackParam, String uploadContext, int statusCode, String requestId,
                        String callbackRetMsg, String response, Exception exception) {
        this.callbackParam = callbackParam;
        this.uploadContext = uploadContext;
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.callbackRetMsg = callbackRetMsg;
        this.response = response;
        this.exception = exception;
    }

    /** The tag the upload was started with. */
    public Object getCallbackParam() {
        return callbackParam;
    }

    /** The server's upload context, which lets a later upload resume. */
    public String getUploadContext() {
        return uploadContext;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCallbackRetMsg() {
        return callbackRetMsg;
    }

    /** The server's answer (or a text about the outcome). */
    public String getResponse() {
        return response;
    }

    public Exception getException() {
        return exception;
    }
}
