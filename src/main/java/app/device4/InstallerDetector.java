/*
 * Looks up which package installed this app and caches it in the static installerPackage so that
 * later calls skip PackageManager. On API 30 and above getInstallSourceInfo is asked first; if it
 * gives null, or the API is older, getInstallerPackageName is used. A null result is stored and
 * returned as the removeMarkers("") value.
 */
package app.device4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.text.AppHelper;

public final class InstallerDetector {
    public static String installerPackage;

    static {
        installerPackage = AppHelper.removeMarkers("");
    }

    // The installer is looked up once and cached afterwards.
    public static String getInstallerPackage(Context context) {
        String str;
        try {
            // Only a cached value of non-zero length short-circuits; otherwise the lookup runs
            // again on every call.
            if (installerPackage.length() > 0) {
                return installerPackage;
            }

            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();

            if (Build.VERSION.SDK_INT >= 30) {
                str = packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            } else {
                str = null;
            }

            if (str == null) {
                str = packageManager.getInstallerPackageName(packageName);
            }

            installerPackage = str == null ? AppHelper.removeMarkers("") : str;
        }

        catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException leaves installerPackage untouched, so the next call retries
            // the lookup.
            str = AppHelper.removeMarkers("");
        }
        return str == null ? AppHelper.removeMarkers("") : str;
    }
}
