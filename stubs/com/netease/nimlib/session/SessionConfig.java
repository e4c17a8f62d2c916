// Stand-in for the NetEase IM SDK's session settings holder com.netease.nimlib.session.SessionConfig (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its one caller: push.SdkPrefs.getStoredInt reads
// the stored reliable-session type ("k_reliable_type") and falls back to this holder's default when none is stored.
package com.netease.nimlib.session;

/** Session settings that hold when nothing was stored yet. */
public final class SessionConfig {
    private static final SessionConfig INSTANCE = new SessionConfig();

    /** No reliable-session type chosen yet. */
    private final int defaultInt = 0;

    private SessionConfig() {
    }

    public static SessionConfig getInstance() {
        return INSTANCE;
    }

    /** The reliable-session type used while none is stored. */
    public int getDefaultInt() {
        return defaultInt;
    }
}
