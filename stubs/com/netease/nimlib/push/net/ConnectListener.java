// Stand-in for the NetEase IM SDK's com.netease.nimlib.push.net.ConnectListener (vendored SDK; the interface is not in
// the tree and no registry serves it). Written from its callers: push.connect.QuickConnectManager hands it each link
// it has picked and checked (onLinkReady), and push.AuthManager builds the manager with its NetClient, the side that
// then connects to that link.
package com.netease.nimlib.push.net;

import com.netease.nimlib.push.net.lbs.LbsLink;

/** Told the link to connect to once it has been picked and checked. */
public interface ConnectListener {

    void onLinkReady(LbsLink link);
}
