// Stand-in for the NetEase IM SDK's cross-process grouped value store com.netease.nimlib.biz.j (vendored SDK, obfuscated
// in the SDK itself; the class is not in the tree and no registry serves it). Written from its caller abtest.b: outside
// the main process the A/B 15 test retry TTL is read (b) and written (a) under a group and a key, so that both
// processes see it. The tree's cross-process store is ipc.cp.store.ProviderStore (one store per name), so the group is
// the store's name and the value is kept there as text; an error reading gives the default, and a write reports
// whether a row was written.
package com.netease.nimlib.biz;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.cp.store.ProviderStore;

/** Long values shared between the SDK's processes, by group and key. */
public final class j {
    private j() {
    }

    /** The stored value, or the default when there is none or it cannot be read. */
    public static long b(String group, String key, long defaultValue) {
        try {
            String value = ProviderStore.getInstance(NimCore.getContext(), group).getValue(key, null);
            return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /** Stores the value; true when the store took it. */
    public static boolean a(String group, String key, long value) {
        try {
            return ProviderStore.getInstance(NimCore.getContext(), group).updateValue(key, String.valueOf(value)) > 0;
        } catch (Throwable e) {
            return false;
        }
    }
}
