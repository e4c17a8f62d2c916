// Stand-in for the NetEase IM SDK's FCM push helper com.netease.nimlib.mixpush.fcm.FcmHelper (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its caller mixpush.DeviceInfo2.getDeviceInfoJson, which
// adds "the Play services details" to the device info when asked for them: here what the package manager knows of the
// Google Play services package on this device (installed, enabled, version). MixPushManager2 also asks
// getAvailability() and counts 2 as "FCM available"; nothing in the tree says what the other values are, so it is not
// written.
package com.netease.nimlib.mixpush.fcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.netease.nimlib.mixpush.MixPushManager;

import org.json.JSONException;
import org.json.JSONObject;

/** What the device offers for FCM push. */
public final class FcmHelper {

    /** The package of Google Play services. */
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private FcmHelper() {
    }

    /**
     * The Google Play services package as this device has it: whether it is installed and enabled, and its
     * version; only "installed": false when it is missing, and an empty object without a context.
     */
    public static JSONObject getPlayServicesInfo() {
        JSONObject json = new JSONObject();
        Context context = MixPushManager.getAppContext();
        if (context == null) {
            return json;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            json.put("installed", true);
            json.put("enabled", info.applicationInfo == null || info.applicationInfo.enabled);
            json.putOpt("versionName", info.versionName);
            json.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                json.put("installed", false);
            } catch (JSONException ignored) {
                return json;
            }
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
