// Stand-in for the NetEase IM SDK's queued request com.netease.nimlib.biz.timeout.PendingRequest (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller chatroom.ChatRoomManager.processRequest: the request
// it carries, how many times it was retried (a retried one asks ChatRoomLinkManager.retry whether it can go) and the
// error code set when it cannot be sent (1 no network, 415 room not connected, 1000 send failed).
package com.netease.nimlib.biz.timeout;

import com.netease.nimlib.biz.request.BaseRequest;

/** A request waiting to be sent, with its retries and its error. */
public class PendingRequest {
    private final BaseRequest request;
    private int retryCount;
    private short errorCode;

    public PendingRequest(BaseRequest request) {
        this.request = request;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Counts one more try of this request. */
    public void incrementRetryCount() {
        retryCount++;
    }

    public short getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(short errorCode) {
        this.errorCode = errorCode;
    }
}
