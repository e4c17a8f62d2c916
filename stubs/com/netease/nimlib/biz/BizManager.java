// Stand-in for the NetEase IM SDK's business link manager com.netease.nimlib.biz.BizManager (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller report.ReportManager, which puts the link info
// of the primary link into a finished login report: the link the push client is connected over, as the link lists
// print it (LbsLink.toLogString: its type and "host:port"), or null with no link. (report.filter2.TracerouteTrigger
// named the network detect sender under this name too; it points at biz.DetectRequestSender.)
package com.netease.nimlib.biz;

import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.net.lbs.LbsLink;

/** The SDK's business link, as the reports describe it. */
public final class BizManager {
    private static final BizManager INSTANCE = new BizManager();

    private BizManager() {
    }

    public static BizManager getInstance() {
        return INSTANCE;
    }

    /** The current link's type and address, or null when the push client holds no link. */
    public String getLinkInfo() {
        LbsLink link = PushClient.getInstance().getLbsInfo();
        return link == null ? null : LbsLink.toLogString(link);
    }
}
