// Stand-in for the NetEase IM SDK's alternate link service com.netease.nimlib.push.net.AlternateLinkService (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its one caller, push.PushBootstrap.startPushServices,
// which resets exactly one link service (NimCore.useAlternateLink chooses) before the push process is killed. The link
// both services keep is the push client's connection (push.net.PushConnection), so reset() drops it
// (PushClient.resetConnection); the link stays known for the next connect.
package com.netease.nimlib.push.net;

import com.netease.nimlib.push.PushClient;

/** The alternate link of the push process. */
public final class AlternateLinkService {
    private AlternateLinkService() {
    }

    /** Drops the current push link, if any. */
    public static void reset() {
        PushClient client = PushClient.getInstance();
        if (client != null) {
            client.resetConnection();
        }
    }
}
