// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionEventHelper (vendored SDK; no registry serves it);
// written from its callers: biz.sync.MsgSyncHandler hands it the messages a sync saved, and biz.notify.UserNotifyHandler
// asks it to refresh after the own profile changed. The saved messages go into the session cache (SessionCache); a
// refresh announces the cached sessions to the recent-contact observers again, so that they are shown anew.
package com.netease.nimlib.session;

import com.netease.nimlib.event2.ObserverNotifier;

import java.util.List;

/** Keeps the session list in step with saved messages and re-announces it. */
public final class SessionEventHelper {
    private static final SessionEventHelper INSTANCE = new SessionEventHelper();

    private SessionEventHelper() {
    }

    public static SessionEventHelper getInstance() {
        return INSTANCE;
    }

    /** The sessions of the saved messages take them as their recent messages. */
    public void handleSavedMessages(List<IMMessageImpl> saved) {
        if (saved != null && !saved.isEmpty()) {
            SessionCache.getInstance().update(saved);
        }
    }

    /** Announces the cached sessions again (nothing when none is cached). */
    public void refresh() {
        List<RecentContactRecord> contacts = SessionCache.getInstance().getRecentContacts();
        if (!contacts.isEmpty()) {
            ObserverNotifier.notifyRecentContacts(contacts);
        }
    }
}
