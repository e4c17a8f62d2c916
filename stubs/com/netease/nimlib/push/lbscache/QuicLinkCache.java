// Stand-in for the NetEase IM SDK's QUIC link cache com.netease.nimlib.push.lbscache.QuicLinkCache (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller push.AuthManager, which in the QUIC link
// mode takes the next link from it (getCurrentLink) and reports the outcome (recordConnectSuccess, onLinkFailed): the
// LinkCache members, as its sibling DefaultLinkCache serves the WebSocket mode. Its links are the "quiclink" entries of
// the LBS answer (LbsLink.LinkType.QUIC's key), restored from the cached answer on start; unlike DefaultLinkCache it has
// no built-in fallback address (the tree names none). report.LoginEventReporter drops it when a login ends (the static
// clear, as it does DefaultLinkCache's): the next getInstance rebuilds it from the stored LBS answer.
package com.netease.nimlib.push.lbscache;

import com.netease.nimlib.push.net.lbs.LbsLink;

/**
 * LBS缓存解析器-QUIC地址管理
 */
public class QuicLinkCache extends LinkCache {

    private static QuicLinkCache instance;

    /**
     * Created lazily (again after clear); synchronized so that concurrent first callers share one instance.
     */
    public static synchronized QuicLinkCache getInstance() {
        if (instance == null) {
            instance = new QuicLinkCache();
        }
        return instance;
    }

    /**
     * Drops the cache (report.LoginEventReporter, when a login ends): the next getInstance builds it afresh from the
     * stored LBS answer, from its first link on.
     */
    public static synchronized void clear() {
        instance = null;
    }

    @Override
    public LbsLink.LinkType getLinkType() {
        return LbsLink.LinkType.QUIC;
    }

    private QuicLinkCache() {
    }
}
