// Stand-in for the NetEase IM SDK's per-session sync tracker of com.netease.nimlib.session.reliable
// (vendored SDK; no registry serves it); written from its one caller in this tree,
// ReliableSessionManager: one tracker per session whose roaming and offline messages are being
// synced; the manager marks each part received and saved, and is told once both parts are saved.
package com.netease.nimlib.session.reliable;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class SessionSyncTracker {

    /** Told when every sync part of a session has been saved. */
    public interface Listener {
        void onAllSyncSaved(String sessionId, SessionTypeEnum sessionType);
    }

    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final Listener listener;
    private boolean roamingReceived;
    private boolean offlineReceived;
    private boolean roamingSaved;
    private boolean offlineSaved;
    private boolean notified;

    public SessionSyncTracker(String sessionId, SessionTypeEnum sessionType, Listener listener) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.listener = listener;
    }

    public synchronized void markRoamingReceived() {
        roamingReceived = true;
    }

    public synchronized void markOfflineReceived() {
        offlineReceived = true;
    }

    public void markRoamingSaved() {
        synchronized (this) {
            roamingSaved = true;
        }
        notifyIfAllSaved();
    }

    public void markOfflineSaved() {
        synchronized (this) {
            offlineSaved = true;
        }
        notifyIfAllSaved();
    }

    /** The listener is told once, when the second of the two parts is saved. */
    private void notifyIfAllSaved() {
        synchronized (this) {
            if (notified || !roamingSaved || !offlineSaved) {
                return;
            }
            notified = true;
        }
        if (listener != null) {
            listener.onAllSyncSaved(sessionId, sessionType);
        }
    }
}
