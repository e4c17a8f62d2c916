/*
 * Looks up the package that installed this app and keeps the answer in a static field. On API 30
 * and later it asks getInstallSourceInfo, and it falls back to getInstallerPackageName when that
 * gives null or on older releases.
 */
package app.installer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.text.AppHelper;

public final class InstallerResolver {
  public static String cachedName = AppHelper.removeMarkers("");

  public static String getInstallerName(Context ctx) {
    String result;
    try {
      result = cachedName;
      // The cache counts as a hit only when it has non-zero length, so a zero-length result is
      // looked up again on the next call.
      if (result.length() > 0) {
        return cachedName;
      }

      String installerName;
      String pkg = ctx.getPackageName();
      PackageManager pm = ctx.getPackageManager();
      if (Build.VERSION.SDK_INT >= 30) {
        installerName = pm.getInstallSourceInfo(pkg).getInstallingPackageName();
      } else {
        installerName = null;
      }

      // The fallback also covers API 30+ devices whose install source reports no installing
      // package.
      if (installerName == null) {
        installerName = pm.getInstallerPackageName(pkg);
      }

      if (installerName == null) {
        result = AppHelper.removeMarkers("");
      } else {
        result = installerName;
      }

      // cachedName is a plain static field with no synchronization, so concurrent first calls may
      // each query PackageManager.
      cachedName = result;
    } catch (PackageManager.NameNotFoundException e) {
      // A lookup failure returns the fallback and leaves cachedName unchanged.
      result = AppHelper.removeMarkers("");
    }

    return result;
  }
}
