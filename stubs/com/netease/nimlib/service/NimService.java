// Stand-in for the NetEase IM SDK's push-process service com.netease.nimlib.service.NimService (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its one caller, push.PushBootstrap.startPushServices,
// which resets the push side before the push process is killed: the service's work is the push client, so reset()
// shuts that client down (PushClient.shutdown acts only on a running client).
package com.netease.nimlib.service;

import com.netease.nimlib.push.PushClient;

/** The service that runs the push client in the push process. */
public final class NimService {
    private NimService() {
    }

    /** Shuts down the push client the service runs, if it is running. */
    public static void reset() {
        PushClient client = PushClient.getInstance();
        if (client != null) {
            client.shutdown();
        }
    }
}
