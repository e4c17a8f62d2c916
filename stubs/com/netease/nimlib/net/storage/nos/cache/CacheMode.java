// Stand-in for the NetEase IM SDK's NOS address cache modes com.netease.nimlib.net.storage.nos.cache.CacheMode (vendored
// SDK; no registry serves it). Written from its caller net.cache.lbs.NosAddressManager, which reads the cached upload
// servers with NosLbsCache.getServerAddresses(context, CacheMode.CACHE_FIRST); that parameter says whether the cached
// converted (HTTPS) entries are included, ahead of the plain ones (NosLbsCache: "converted entries come first").
package com.netease.nimlib.net.storage.nos.cache;

/** How the cached NOS upload servers are read. */
public final class CacheMode {
    /** The cached converted entries first, then the plain ones. */
    public static final boolean CACHE_FIRST = true;

    private CacheMode() {
    }
}
