// Stand-in for the NetEase IM SDK's alarm keep-alive (AlarmKeepAlive; com.netease.nimlib.push.net.a in the SDK,
// named a_2 here beside the vendored package com.netease.nimlib.push.net.a; no registry serves it). Only what
// CallTimerRunnable's default kind calls: iZ, the body of the alarm the keep-alive schedules on its executor,
// which runs the link's keep-alive check (heartbeat, or closing a link that stopped answering).
package com.netease.nimlib.push.net;

public abstract class a_2 {
    /** The link's keep-alive check, done by the connection that owns this keep-alive. */
    protected abstract void checkKeepAlive();

    /** The scheduled alarm's body: runs the keep-alive check of the given keep-alive. */
    public static void iZ(a_2 keepAlive) {
        keepAlive.checkKeepAlive();
    }
}
