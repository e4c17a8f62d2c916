// Stand-in for the NetEase IM SDK's broadcast receiver com.netease.nimlib.service.NimReceiver (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its one caller, push.PushBootstrap.startPushServices,
// which resets the push side with the caller's context before the push process is killed: reset(context) puts the
// receiver component back to its manifest default state (PackageManager.COMPONENT_ENABLED_STATE_DEFAULT), without
// killing the app.
package com.netease.nimlib.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** The SDK's receiver in the push process. */
public class NimReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Returns the receiver component to its manifest default state. */
    public static void reset(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, NimReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        } catch (RuntimeException ignored) {
            // Not declared in this package's manifest: nothing to reset.
        }
    }
}
