// Stand-in for the NetEase IM SDK's push-side IPC bridge com.netease.nimlib.ipc.IpcBridge (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers: push.PushClient.checkIpc asks it to connect to the UI
// side while the SDK is not ready, and PushClient.onNotify tells it a login answer arrived before the session manager
// handles it. The manifest declares no separate process for the SDK, so both sides share this process (ipc.IpcSender
// hands the push side's messages to their receivers directly): there is no binder to bind; the bridge keeps the state
// its callers ask about.
package com.netease.nimlib.ipc;

import android.os.SystemClock;

/** The push side's link to the UI side. */
public final class IpcBridge {
    private static volatile boolean connected;
    private static volatile long lastLoginResponseAt;

    private IpcBridge() {
    }

    /** Links the push side to the UI side; in one process the UI side is always there. */
    public static void connect() {
        connected = true;
    }

    public static boolean isConnected() {
        return connected;
    }

    /** A login answer arrived (the time is kept, elapsedRealtime). */
    public static void notifyLoginResponse() {
        lastLoginResponseAt = SystemClock.elapsedRealtime();
    }

    public static long getLastLoginResponseAt() {
        return lastLoginResponseAt;
    }
}
