// Stand-in for the NetEase IM SDK's QUIC link cache com.netease.nimlib.push.lbscache.QuicLinkCache (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller push.AuthManager, which in the QUIC link
// mode takes the next link from it (getCurrentLink) and reports the outcome (recordConnectSuccess, onLinkFailed): the
// LinkCache members, as its sibling DefaultLinkCache serves the WebSocket mode. Its links are the "quiclink" entries of
// the LBS answer (LbsLink.LinkType.QUIC's key), restored from the cached answer on start; unlike DefaultLinkCache it has
// no built-in fallback address (the tree names none).
package com.netease.nimlib.push.lbscache;

import com.netease.nimlib.push.net.lbs.LbsLink;

/**
 * LBS缓存解析器-QUIC地址管理
 */
public class QuicLinkCache extends LinkCache {

    private static QuicLinkCache instance;

    /**
     * Created lazily, once; synchronized so that concurrent first callers share one instance.
     */
    public static synchronized QuicLinkCache getInstance() {
        if (instance == null) {
            instance = new QuicLinkCache();
        }
        return instance;
    }

    @Override
    public LbsLink.LinkType getLinkType() {
        return LbsLink.LinkType.QUIC;
    }

    private QuicLinkCache() {
    }
}
