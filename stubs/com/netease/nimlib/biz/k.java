// Stand-in for the NetEase IM SDK's in-process A/B 15 test holder com.netease.nimlib.biz.k (vendored SDK, obfuscated in
// the SDK itself; the class is not in the tree and no registry serves it). Written from its caller abtest.b: in the main
// process the A/B 15 test config is read from here (E, F; push.PushClient loads it through F at start-up) and a new
// retry TTL is set on it (n, which also keeps the TTL in the SDK's preferences for D). Until a config is set it holds
// the default (disabled) config, as push.PushClient.setAbTest falls back to one.
package com.netease.nimlib.biz;

import com.netease.nimlib.abtest.config.AbTestConfig;

/** The A/B 15 test config this process holds. */
public final class k {
    private static final k INSTANCE = new k();

    private AbTestConfig config;

    private k() {
    }

    public static k a() {
        return INSTANCE;
    }

    /** The held config; the default one until another is set. */
    public synchronized AbTestConfig f() {
        if (config == null) {
            config = new AbTestConfig();
        }
        return config;
    }

    /** Sets the retry TTL of the held config. */
    public synchronized void a(long retryTtl) {
        f().setRetryTTL(retryTtl);
    }
}
