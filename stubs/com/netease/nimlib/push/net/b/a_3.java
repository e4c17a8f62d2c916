// Stand-in for a NetEase IM SDK class of push.net.b under its shrunk name (vendored SDK; not in the tree, no registry
// serves it). Written from its one caller, the packet decoder push.net.b.a: when a packet cannot be decoded, the decoder
// reports it, drops the bytes it holds and then calls a_3.i().e(). Once bytes are dropped the stream is out of step
// with the packet boundaries, so e() drops the push link (PushClient.resetConnection); the connection's own retry
// rules connect it again.
package com.netease.nimlib.push.net.b;

import com.netease.nimlib.push.PushClient;

/** What the link does after a decode failure. */
public final class a_3 {
    private static final a_3 INSTANCE = new a_3();

    private a_3() {
    }

    public static a_3 i() {
        return INSTANCE;
    }

    /** Drops the push link whose byte stream lost step. */
    public void e() {
        PushClient client = PushClient.getInstance();
        if (client != null) {
            client.resetConnection();
        }
    }
}
