// Stand-in for the NetEase IM SDK's vendor push check factory com.netease.nimlib.mixpush.c.f (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its caller mixpush.c.e_2, which asks it for the
// availability check (a subclass of mixpush.c.a) of a push type (5 Xiaomi, 6 Huawei, 7 Flyme, 8 FCM, 9 vivo, 10 OPPO,
// 11 Honor), caches what it gets and counts a type with no check as unsupported. The per-vendor checks are not in the
// tree and the vendors' push SDKs they look for are not served, so no type has a check here.
package com.netease.nimlib.mixpush.c;

/** Hands out the availability check of one vendor push type. */
public final class f {
    private f() {
    }

    /** The check of the given push type; null, as no vendor push SDK is in this build. */
    public static a a(int pushType) {
        return null;
    }
}
