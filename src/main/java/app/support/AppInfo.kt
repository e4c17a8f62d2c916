package app.support

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import java.util.UUID

/**
 * What the pay SDK reports about the app and device: app name, package, version, network type,
 * the advertising id found by [AdIdThread] and this process's session id.
 */
object AppInfo {
    /** The advertising id, empty until [AdIdThread] has read it. */
    @JvmField
    @Volatile
    var advertisingId: String = ""

    /** The advertising id under the name the order parameters use. */
    val gaid: String
        get() = advertisingId

    private val processSessionId: String by lazy { UUID.randomUUID().toString() }

    /** One id for this process, sent with every event. */
    @JvmStatic
    fun getSessionId(): String = processSessionId

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getAppName(context: Context): String {
        val info = context.applicationInfo ?: return ""
        return context.packageManager.getApplicationLabel(info).toString()
    }

    @JvmStatic
    fun getVersionName(context: Context): String =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    @JvmStatic
    fun getVersionCode(context: Context): Long =
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }

    /** The name of the active network's type, empty when there is no connection. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return ""
        val info = manager.activeNetworkInfo ?: return ""
        return if (info.isConnected) info.typeName ?: "" else ""
    }
}
