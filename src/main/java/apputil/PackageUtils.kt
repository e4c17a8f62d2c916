package apputil

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Reads this app's own package record. Worked out from its caller, the offline web view's first-init
 * report (DispatchTaskRunnable type 5, posted by OfflineWebView): it sends the version code, version
 * name and package name, and a null answer leaves the report to a later run.
 */
object PackageUtils {

    /** This app's PackageInfo, or null when the package manager does not know it. */
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
}
