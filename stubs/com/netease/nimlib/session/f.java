// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.f (vendored SDK, obfuscated in the SDK itself;
// no registry serves it); written from its one caller, biz.e.k.z, which builds one per entry of a server
// list from the entry's string tag 2, a 0 and the entry's long tag 7, and hands the list out through a().
package com.netease.nimlib.session;

/** One entry of that server list: its string key and the two longs it was built with, kept as given. */
public class f {
    private final String key;
    private final long first;
    private final long second;

    public f(String key, long first, long second) {
        this.key = key;
        this.first = first;
        this.second = second;
    }
}
