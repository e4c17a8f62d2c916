// Stand-in for the NetEase IM SDK's vendor push channel factory com.netease.nimlib.mixpush.c.c (named c_2 here;
// vendored SDK, the class is not in the tree and no registry serves it). Written from its caller mixpush.c.d.a(int),
// which asks it for the channel (a mixpush.c.b) of a push type (5 Xiaomi, 6 Huawei, 7 Flyme, 8 FCM, 9 vivo, 10 OPPO,
// 11 Honor) when the app does not provide tokens itself, and caches it per type; d's callers register the channel and
// ask it to clear its notifications, inside their own catch. The vendor channels are not in the tree and the vendors'
// push SDKs they drive are not served (as mixpush.c.f has no availability check for any type), so no type has a
// channel here: d's register and clear steps then end in their catch, and clearing falls to the app's handler.
package com.netease.nimlib.mixpush.c;

/** Hands out the channel of one vendor push type. */
public final class c_2 {
    private c_2() {
    }

    /** The channel of the given push type; null, as no vendor push SDK is in this build. */
    public static b a(int pushType) {
        return null;
    }
}
