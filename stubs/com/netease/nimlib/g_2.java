// Stand-in for the NetEase IM SDK's link settings com.netease.nimlib.g (named g_2 here; vendored SDK, obfuscated in the
// SDK itself; the class is not in the tree and no registry serves it). Written from its callers: abtest.b takes c().b()
// as its base link timeout in milliseconds (its a_3 is that value in whole seconds, the default QUIC login timeout is 5
// seconds more), and nimlib.c_2.k() hands out the same settings, whose b() abtest.b multiplies into its WebSocket
// probe timeouts. Nothing in the tree gives the SDK's value, so the base timeout is this stand-in's own: 10 seconds.
package com.netease.nimlib;

/** The SDK's link settings. */
public final class g_2 {
    /** The base link timeout, in milliseconds. */
    private static final long BASE_LINK_TIMEOUT_MS = 10000L;

    private static final g_2 INSTANCE = new g_2();

    private g_2() {
    }

    public static g_2 c() {
        return INSTANCE;
    }

    /** The base link timeout, in milliseconds. */
    public long b() {
        return BASE_LINK_TIMEOUT_MS;
    }
}
