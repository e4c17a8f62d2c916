// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.nos.model.NosTransferProgress (vendored SDK API; no
// registry serves it); written from its caller event2.ObserverNotifier.notifyNosTransferProgress, which hands one to
// the file-transfer progress observers: the transfer's key and the bytes transferred of the total.
package com.netease.nimlib.sdk.nos.model;

import java.io.Serializable;

/** How far a file upload or download has come. */
public class NosTransferProgress implements Serializable {
    private final String key;
    private final long transferred;
    private final long total;

    public NosTransferProgress(String key, long transferred, long total) {
        this.key = key;
        this.transferred = transferred;
        this.total = total;
    }

    /** The key of the transfer (as its NosTransferInfo names it). */
    public String getKey() {
        return key;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }
}
