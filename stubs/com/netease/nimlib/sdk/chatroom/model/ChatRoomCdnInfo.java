// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomCdnInfo (vendored SDK; no registry
// serves it); written from its callers chatroom.ChatRoomHelper.parseCdnInfo and cdn.CdnManager (which fill it from
// the room's CDN property map: tag 1 enabled, 2 the '|'-separated urls, 3 the server timestamp, 4 the polling interval
// in seconds, kept in milliseconds, 6 the decrypt key, 7 the request time-out) and cdn.CdnHandler (which polls the
// urls at that interval, decrypts with the key, and hands out and changes copies made with deepClone).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** Where and how often a chat room's messages are fetched from its CDN. */
public class ChatRoomCdnInfo implements Serializable {
    private boolean enable;
    private String[] cdnUrlArray;
    private long timestamp;
    private long pollingInterval;
    private String decryptKey;
    private int timeOut;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String[] getCdnUrlArray() {
        return cdnUrlArray;
    }

    public void setCdnUrlArray(String[] cdnUrlArray) {
        this.cdnUrlArray = cdnUrlArray;
    }

    /** The server time the info was issued at (milliseconds). */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Milliseconds between two fetches. */
    public long getPollingInterval() {
        return pollingInterval;
    }

    public void setPollingInterval(long pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }

    /** The time-out of one fetch. */
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /** An independent copy (its own url array). */
    public ChatRoomCdnInfo deepClone() {
        ChatRoomCdnInfo copy = new ChatRoomCdnInfo();
        copy.enable = enable;
        copy.cdnUrlArray = cdnUrlArray == null ? null : cdnUrlArray.clone();
        copy.timestamp = timestamp;
        copy.pollingInterval = pollingInterval;
        copy.decryptKey = decryptKey;
        copy.timeOut = timeOut;
        return copy;
    }
}
