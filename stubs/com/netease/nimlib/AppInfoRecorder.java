// Stand-in for the NetEase IM SDK's com.netease.nimlib.AppInfoRecorder (vendored SDK; the class is not in the tree and no
// registry serves it). Written from its caller: push.AuthManager.loginInternal records, before connecting, the app key the
// login is made with (record(context, NimCore.getAppKey())). It is kept in the app's preferences with the app's package
// and version, so the app info of the last login is known.
package com.netease.nimlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/** Records which app (package, version, app key) the SDK last logged in for. */
public final class AppInfoRecorder {
    private static final String PREFS = "nim_app_info";

    private AppInfoRecorder() {
    }

    public static void record(Context context, String appKey) {
        if (context == null) {
            return;
        }
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
            // No package info (as under some test runners): the version stays unknown.
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("app_key", appKey);
        editor.putString("package", context.getPackageName());
        editor.putString("version", version);
        editor.apply();
    }
}
