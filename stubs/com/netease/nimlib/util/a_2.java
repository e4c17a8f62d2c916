// Stand-in for the NetEase IM SDK's com.netease.nimlib.util.a_2 (vendored SDK, obfuscated in the SDK
// itself; no registry serves it); written from its callers in this tree, which only implement a_2.a
// (ExtractorAdapter and HlsAdapter, beside f.a) and never call a member of it, so it adds none.
package com.netease.nimlib.util;

public final class a_2 {
    private a_2() {
    }

    /** The SDK's element mapper type that the app's merged callbacks also implement. */
    public interface a {
    }
}
