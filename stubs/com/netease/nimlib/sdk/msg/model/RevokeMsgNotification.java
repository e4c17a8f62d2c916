// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.RevokeMsgNotification (vendored SDK; no registry
// serves it); written from its callers notification.MessageNotifier2.onMessageRevoked (the revoked message and the
// account that revoked it, for the revoke tip) and event2.ObserverNotifier.notifyRevokeMessage (handed to the
// revoke-message observers).
package com.netease.nimlib.sdk.msg.model;

/** A message was revoked: the message and who revoked it. */
public class RevokeMsgNotification {
    private final IMMessage message;
    private final String revokeAccount;

    public RevokeMsgNotification(IMMessage message, String revokeAccount) {
        this.message = message;
        this.revokeAccount = revokeAccount;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getRevokeAccount() {
        return revokeAccount;
    }

    @Override
    public String toString() {
        return "RevokeMsgNotification{message=" + message + ", revokeAccount=" + revokeAccount + "}";
    }
}
