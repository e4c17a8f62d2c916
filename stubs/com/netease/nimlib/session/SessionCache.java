// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionCache (vendored SDK; no registry serves it);
// written from its callers: biz.notify.UserNotifyHandler reloads it after the own profile changed, and
// session.SessionEventHelper keeps it up to date with the messages a sync saved and re-announces it. It holds the recent
// contact of each session of the signed-in account, made from the session's newest stored message (as
// MsgDBHelper.queryRecentContact makes one), read from the local IM store.
package com.netease.nimlib.session;

import com.netease.nimlib.local.LocalImStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The recent contact of each session, by session key. */
public final class SessionCache {
    private static final SessionCache INSTANCE = new SessionCache();

    private final Map<String, RecentContactRecord> sessions = new LinkedHashMap<>();

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    /** Rebuilds the cache from the stored history (empty while no account is signed in). */
    public synchronized void reload() {
        sessions.clear();
        LocalImStore store = LocalImStore.current();
        if (store != null) {
            update(store.allMessages());
        }
    }

    /** Takes each message as its session's recent one when it is not older than the one held. */
    public synchronized void update(List<IMMessageImpl> messages) {
        for (IMMessageImpl message : messages) {
            if (message == null || message.getSessionType() == null) {
                continue;
            }
            String key = SessionMsgFilter.buildKey(message.getSessionType(), message.getSessionId());
            RecentContactRecord held = sessions.get(key);
            if (held == null || held.getTime() <= message.getTime()) {
                sessions.put(key, SessionMsgFilter.toRecentContact(message));
            }
        }
    }

    /** The held recent contacts, in the order their sessions were first seen. */
    public synchronized List<RecentContactRecord> getRecentContacts() {
        return new ArrayList<>(sessions.values());
    }
}
