// Stand-in for the NetEase IM SDK's cross-process string store com.netease.nimlib.biz.i (vendored SDK, obfuscated in the
// SDK itself; the class is not in the tree and no registry serves it). Written from its caller abtest.b.F(): outside the
// main process it reads the A/B 15 test config (JSON) that the other process keeps, "from cross process" as
// push.PushClient logs when it loads it. The tree's cross-process store is ipc.cp.store.ProviderStore (the SDK's
// content provider; NtpDaemon keeps its NTP origin in it under the store name NIM), so the value is read there; an
// error reading it gives the default.
package com.netease.nimlib.biz;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.cp.store.ProviderStore;

/** Strings shared between the SDK's processes. */
public final class i {
    private i() {
    }

    /** The stored string of the key, or the default when there is none or it cannot be read. */
    public static String a(String key, String defaultValue) {
        try {
            return ProviderStore.getInstance(NimCore.getContext(), AppHelper.removeMarkers("NIM")).getValue(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
