package app.device5;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import kotlin.text.StringsKt;

import app.text.AppHelper;
import app.api4.DeviceInfo2;
import app.locator.Services;

import java.util.UUID;

public final class AppInfo {
    public static long getVersionCode(Context context) {
        long versionCode = cachedVersionCode;
        // Zero means nothing is loaded yet. If package info cannot be read, 0 is returned and the
        // next call tries again.
        if (versionCode > 0L) {
            return versionCode;
        }
        loadPackageInfo(context);
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        // Package info is reloaded while the cached name fails the StringsKt.isBlank check.
        if (!StringsKt.isBlank(cachedVersionName)) {
            return cachedVersionName;
        }
        loadPackageInfo(context);
        return cachedVersionName;
    }

    /** The app's version name; the same as {@link #getVersionName}. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** The app's version name as the about screen shows it; the same as {@link #getVersionName}. */
    public static String describe(Context context) {
        return getVersionName(context);
    }

    /** The app's distribution channel, as the DeviceInfo2 service reports it (as ServerConfigProvider reads it). */
    public static String getChannel(Context context) {
        return ((DeviceInfo2) Services.ResourceHelper.requireService(DeviceInfo2.class)).getChannel();
    }

    /** The app's package name. */
    public static String getPackageId(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceId(Context context) {
        if (!StringsKt.isBlank(cachedDeviceIdRaw)) {
            return cachedDeviceIdRaw;
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), AppHelper.decode("and(roi)d_i*d"));
            UUID tempId;

            // An android id that fails the check or equals the fixed value gets a random UUID.
            // That UUID lives only in the cache, so it differs in each process.
            if (StringsKt.isBlank(androidId) || AppHelper.decode("977(4d5)6d6*82e+549,c").equals(androidId)) {
                tempId = UUID.randomUUID();
            } else {
                // Both halves come from the id's hash. A hash of 1 gives most significant bits 1
                // and least significant bits 1 << 32 = 4294967296.
                tempId = new UUID(androidId.hashCode(), (long) androidId.hashCode() << 32);
            }

            cachedDeviceIdRaw = StringsKt.replace(tempId.toString(), AppHelper.decode("-"), AppHelper.decode(""), false);
            return cachedDeviceIdRaw;
        }
    }

    public static void loadPackageInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            if (packageInfo == null) {
                return;
            }
            cachedVersionName = packageInfo.versionName;
            // The long version code exists from SDK 28; older versions only have the int field.
            if (Build.VERSION.SDK_INT >= 28) {
                cachedVersionCode = packageInfo.getLongVersionCode();
            } else {
                cachedVersionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int mode = 1;
    public static long cachedVersionCode = 0;
    public static String cachedVersionName = AppHelper.decode("");
    public static String cachedDeviceIdRaw = AppHelper.decode("");

    public static boolean deviceIdCached = false;

    /** Whether cacheState holds the CPU count that ThreadPools looked up. */
    public static boolean cpuCountCached = false;
    /** The cached CPU count (0 until ThreadPools has looked it up). */
    public static int cacheState = 0;
}
