// Stand-in for the NetEase IM SDK's core state class com.netease.nimlib.c (named c_2 here; the SDK piece is not in
// the tree and no registry serves it). Its readable counterpart in this tree is NimCore, which it joins: the
// options are NimCore's, and the context the core is given is the one NimCore reads back.
package com.netease.nimlib;

import android.content.Context;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public final class c_2 {
    private c_2() {
    }

    /**
     * The core's posted step that takes the app context (app.dispatch.ActionRunnable kind 9): it is
     * handed to the in-process IM server, where NimCore.getContext() reads it.
     */
    public static void iZ(Context context) {
        LocalImServer.attachContext(context);
    }

    /**
     * The link settings the core holds (the SDK's g, g_2 here): abtest.b multiplies their base timeout (b(), in
     * milliseconds) into the default WebSocket probe timeouts.
     */
    public static g_2 k() {
        return g_2.c();
    }

    /** The SDK options (com.netease.nimlib.abtest.b reads enableFcsNext from them). */
    public static SDKOptions i() {
        return NimCore.getOptions();
    }

    /**
     * The status bar notification config the app gave the SDK options, or null when it gave none (or no options).
     * mixpush.c.d reads it before it honours the config's notificationEntrance: with none, a push notification opens
     * the launcher activity.
     */
    public static StatusBarNotificationConfig j() {
        SDKOptions options = NimCore.getOptions();
        return options == null ? null : options.statusBarNotificationConfig;
    }
}
