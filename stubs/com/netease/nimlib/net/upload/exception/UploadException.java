// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.upload.exception.UploadException (vendored SDK; no registry
// serves it); written from UploadFileUtils, UploadDispatcher and FileUploadTask. FileUploadTask names it also as
// net.transfer.upload.exception.UploadException; that import points here.
package com.netease.nimlib.net.upload.exception;

/** An upload could not start or went wrong. */
public class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }
}
