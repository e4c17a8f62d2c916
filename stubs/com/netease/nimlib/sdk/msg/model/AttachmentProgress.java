// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.AttachmentProgress (vendored SDK API; no registry
// serves it); written from its caller event2.ObserverNotifier.notifyAttachmentProgress, which hands one to the
// attachment-progress observers: the message's uuid and the bytes transferred of the total.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** How far the attachment of a message has been sent or fetched. */
public class AttachmentProgress implements Serializable {
    private final String uuid;
    private final long transferred;
    private final long total;

    public AttachmentProgress(String uuid, long transferred, long total) {
        this.uuid = uuid;
        this.transferred = transferred;
        this.total = total;
    }

    /** The uuid of the message whose attachment this is. */
    public String getUuid() {
        return uuid;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }
}
