// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionAckHelper (vendored SDK; no registry serves it);
// written from its caller biz.aistream.SessionAckHandler: each session's read-ack time (the time up to which the
// session's messages were read, set by this account's acks, by the ack notices of its other clients and by the login
// sync) is updated with updateAckTime, which answers the time held before; isAckChanged tells whether the held time
// moved away from that one; refreshUnreadCount then counts the session's unread messages anew: the incoming messages
// newer than the ack time. The times are kept per app key and account in the SDK's own SharedPreferences; the unread
// counts are the local IM store's.
package com.netease.nimlib.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.local.LocalImStore;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The read-ack time of each session. */
public final class SessionAckHelper {
    private SessionAckHelper() {
    }

    private static SharedPreferences prefs() {
        return NimCore.getContext().getSharedPreferences("NIMSDK_SessionAck_" + NimCore.getAppKey() + "_" + NimCore.getCurrentAccount(),
                Context.MODE_PRIVATE);
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return SessionMsgFilter.buildKey(sessionType, sessionId);
    }

    /** The session's ack time; 0 when none was ever set. */
    public static long getAckTime(String sessionId, SessionTypeEnum sessionType) {
        return sessionId == null || sessionType == null ? 0L : prefs().getLong(key(sessionId, sessionType), 0L);
    }

    /**
     * Moves the session's ack time forward to the given time (an older time leaves it where it is) and answers the
     * time held before.
     */
    public static long updateAckTime(String sessionId, SessionTypeEnum sessionType, long time) {
        long held = getAckTime(sessionId, sessionType);
        if (sessionId != null && sessionType != null && time > held) {
            prefs().edit().putLong(key(sessionId, sessionType), time).apply();
        }
        return held;
    }

    /** Whether the session's ack time is no longer the given earlier one. */
    public static boolean isAckChanged(String sessionId, SessionTypeEnum sessionType, long previous) {
        return getAckTime(sessionId, sessionType) != previous;
    }

    /** Sets the session's unread count to its incoming messages newer than its ack time. */
    public static void refreshUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        LocalImStore store = LocalImStore.current();
        if (store == null || sessionId == null || sessionType == null) {
            return;
        }
        long ackTime = getAckTime(sessionId, sessionType);
        int unread = 0;
        for (IMMessageImpl message : store.sessionMessages(sessionId, sessionType)) {
            if (message.getDirect() == MsgDirectionEnum.In && message.getTime() > ackTime) {
                unread++;
            }
        }
        store.setUnreadCount(sessionId, sessionType, unread);
    }
}
