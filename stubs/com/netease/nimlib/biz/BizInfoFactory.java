// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.BizInfoFactory (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its caller: push.PushClient.sendRequest stamps create(true) on each request's
// packet header (PacketHeader.setInfo, a String) before tracking and sending it, so the tracked request and the one
// sent carry the same info. The info is the app's business info (biz.BizInfo), which the login packet also carries.
package com.netease.nimlib.biz;

/** Builds the info text a request's packet header carries. */
public final class BizInfoFactory {
    private BizInfoFactory() {
    }

    /** The header info: the business info when withBizInfo is true, else none. */
    public static String create(boolean withBizInfo) {
        return withBizInfo ? BizInfo.get() : null;
    }
}
