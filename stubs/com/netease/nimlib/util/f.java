// Stand-in for the NetEase IM SDK's com.netease.nimlib.util.f (vendored SDK, obfuscated in the SDK
// itself; no registry serves it); written from its callers in this tree, which only implement f.a.
package com.netease.nimlib.util;

public final class f {
    private f() {
    }

    /** One-step mapper: the SDK hands a value in and uses what transform returns. */
    public interface a {
        Object transform(Object obj);
    }
}
