// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.timeout.BizRequestType (vendored SDK; no registry serves
// it); written from its callers: chatroom.TraceAddressStore builds new BizRequestType(0, timeout) with the timeout in
// seconds (its log multiplies it by 1000), HighAvailableFCSManager keeps RETRY_POLICY = new BizRequestType(2, 30), and
// AsyncRequest reads the timeout for TimeoutTaskManager.
package com.netease.nimlib.biz.timeout;

/** How a request is sent: how many retries it may take and after how many seconds it times out. */
public class BizRequestType {
    private final int retryCount;
    private final int timeoutSeconds;

    public BizRequestType(int retryCount, int timeoutSeconds) {
        this.retryCount = retryCount;
        this.timeoutSeconds = timeoutSeconds;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    @Override
    public String toString() {
        return "BizRequestType{retryCount=" + retryCount + ", timeoutSeconds=" + timeoutSeconds + "}";
    }
}
