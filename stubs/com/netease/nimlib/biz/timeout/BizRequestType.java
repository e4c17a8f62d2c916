// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.timeout.BizRequestType (vendored SDK; no registry serves
// it); written from its callers: chatroom.TraceAddressStore builds new BizRequestType(0, timeout) with the timeout in
// seconds (its log multiplies it by 1000), HighAvailableFCSManager keeps RETRY_POLICY = new BizRequestType(2, 30), and
// AsyncRequest reads the timeout for TimeoutTaskManager. The policies NORMAL (biz.c.aistream.AiStreamResponseHandler's
// fetch of missed stream chunks), AI_STREAM (biz.aistream.AIStreamHandler's same fetch for an AI message) and SYNC_ACK
// (biz.sync.MsgSyncHandler's sync acks) show no numbers at their callers: they take this stand-in's own, no retry and
// the 30 seconds of RETRY_POLICY.
package com.netease.nimlib.biz.timeout;

/** How a request is sent: how many retries it may take and after how many seconds it times out. */
public class BizRequestType {
    /** An ordinary request: no retry, 30 seconds (own numbers). */
    public static final BizRequestType NORMAL = new BizRequestType(0, 30);
    /** A fetch of an AI message's missed stream chunks: no retry, 30 seconds (own numbers). */
    public static final BizRequestType AI_STREAM = new BizRequestType(0, 30);
    /** An ack of synced messages: no retry, 30 seconds (own numbers). */
    public static final BizRequestType SYNC_ACK = new BizRequestType(0, 30);
    /**
     * The team member sync of push.login.LoginSyncHandler (TeamInfoRequest): no retry, 30 s (our own numbers, as
     * HighAvailableFCSManager's RETRY_POLICY uses 30 s).
     */
    public static final BizRequestType TEAM_INFO = new BizRequestType(0, 30);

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
