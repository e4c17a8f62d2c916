// Stand-in for the NetEase IM SDK's com.netease.nimlib.relay.RelayUtil (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its caller: push.AuthManager logs, with the server it connects to, whether the
// link is a direct one (!isRelay()). The SDK options of this build carry no relay (proxy) setting, so links are direct
// unless a relay is set here.
package com.netease.nimlib.relay;

/** Whether the long link goes through a relay. */
public final class RelayUtil {
    private static volatile boolean relay;

    private RelayUtil() {
    }

    public static boolean isRelay() {
        return relay;
    }

    public static void setRelay(boolean useRelay) {
        relay = useRelay;
    }
}
