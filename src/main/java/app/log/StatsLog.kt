/*
 * Holds the shared app version fields, a background Handler for stats work, and logging wrappers
 * that add a tag. loadVersion fills versionName and versionCode from the package manager. logAdd
 * and debug only log when the runtime is initialized and config.compressionEnabled is true, while
 * warn logs whenever a logger is available.
 */
package app.log

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import app.api4.Logger
import app.context.AppRuntime
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia

object StatsLog {

    /**
     * The HandlerThread is started when the object is initialized and is never quit, so posted
     * work runs on one long-lived background thread.
     */
    val handler = Handler(HandlerThread(AppHelper.decryptStringSafely("sta(tis)tic*s_b+ack,gro-und._ru/n")).apply { start() }.looper)
    /**
     * The logger is resolved lazily and may be null; in that case every logging call here does
     * nothing.
     */
    private val logger by lazy { RalraTia.instance.iZ(Logger::class.java) as Logger? }
@JvmField
var versionName: String? = AppHelper.decryptStringSafely("")
@JvmField
var versionCode: String? = AppHelper.decryptStringSafely("") // 使用 String 类型
fun loadVersion(context: Context) {
    try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 16384)
        versionName = packageInfo.versionName
        // longVersionCode exists from API 28 (P) on; older releases only have the int versionCode.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            packageInfo.versionCode.toString()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // When the package is not found, both fields keep their previous values.
        e.printStackTrace()
    }
}


fun  logAdd(message: String) {
    if (AppRuntime.initialized && AppRuntime.instance.config?.compressionEnabled == true) {
        logger?.d( AppHelper.decryptStringSafely("Sta(t-a)dd"), message)
    }
}

@JvmStatic
fun debug(message: String) {
    if (AppRuntime.initialized && AppRuntime.instance.config?.compressionEnabled == true) {
        logger?.d( AppHelper.decryptStringSafely("Sta(t-d)ebu*g"), message)
    }
}

@JvmStatic
fun warn(message: String) {
  logger?.w(AppHelper.decryptStringSafely("Sta(t-d)ebu*g"), message)
}

}
