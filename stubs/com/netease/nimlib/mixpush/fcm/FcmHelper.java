// Stand-in for the NetEase IM SDK's FCM push helper com.netease.nimlib.mixpush.fcm.FcmHelper (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its caller mixpush.DeviceInfo2.getDeviceInfoJson, which
// adds "the Play services details" to the device info when asked for them: here what the package manager knows of the
// Google Play services package on this device (installed, enabled, version). MixPushManager2.getPushType also asks
// getAvailability() and counts 2 as "FCM available" (the client then takes the FCM push type whatever the brand);
// nothing in the tree gives the other values, so they are this stand-in's own: 0 unknown (no context yet), 1 not
// available (Play services missing or disabled), 2 available.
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

    /** getAvailability: not known yet (no app context). */
    public static final int AVAILABILITY_UNKNOWN = 0;
    /** getAvailability: Google Play services missing or disabled. */
    public static final int AVAILABILITY_UNAVAILABLE = 1;
    /** getAvailability: Google Play services installed and enabled, so FCM can deliver. */
    public static final int AVAILABILITY_AVAILABLE = 2;

    private FcmHelper() {
    }

    /** Whether FCM can deliver on this device: one of the AVAILABILITY_ codes. */
    public static int getAvailability() {
        Context context = MixPushManager.getAppContext();
        if (context == null) {
            return AVAILABILITY_UNKNOWN;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            boolean enabled = info.applicationInfo == null || info.applicationInfo.enabled;
            return enabled ? AVAILABILITY_AVAILABLE : AVAILABILITY_UNAVAILABLE;
        } catch (PackageManager.NameNotFoundException e) {
            return AVAILABILITY_UNAVAILABLE;
        }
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
