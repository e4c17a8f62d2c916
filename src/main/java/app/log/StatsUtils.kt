/*
 * Helpers for the app's own StatisticsProvider. They build its content URIs, turn a parameter map
 * into ContentValues for insertion, and look up the process the provider is declared to run in.
 * enabled and debugMode are plain mutable flags with no logic here.
 */
package app.log

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import app.context.AppRuntime
import app.handler.ServiceHolder
import app.text.AppHelper
import com.alnera.lib.statistics.ipc.StatisticsProvider

object StatsUtils {

    var enabled : Boolean = false
    var debugMode : Boolean = false


    /**
     * Both URIs are lazy, so each is built from the runtime context on first access and reused
     * after that.
     */
    val addLogUri by lazy { buildUri(AppRuntime.getContext(), AppHelper.decryptStringSafely("add(log")) }
    val flushUri by lazy { buildUri(AppRuntime.getContext(), AppHelper.decryptStringSafely("flu(sh")) }


    /**
     * On API 28 and below, this tries to set the map itself as the private mValues field by
     * reflection, so the ContentValues share the map rather than hold a copy. On newer APIs, or if
     * reflection fails, the entries are copied one by one instead.
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun toContentValues(map: HashMap<String, String?>): ContentValues {
        val cv = ContentValues()
        // Up to API 28 the backing map of ContentValues can be replaced directly
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                val field = ContentValues::class.java.getDeclaredField("mValues")
                field.isAccessible = true

                field.set(cv, map)
            } catch (e: Exception) {
                ServiceHolder.getService().e(AppHelper.decryptStringSafely("IPC(Hel)per"), AppHelper.decryptStringSafely("get(Con)ten*tVa+lue,Fro-mMa.p e/rro0r") ,e)

            }
        }
        // This fallback copy runs only when reflection was skipped or left the ContentValues
        // empty. An empty map skips it and yields empty ContentValues.
        if (cv.size() == 0 && !map.isEmpty()) {
            for ((key, value) in map) {
                cv.put(key, value)
            }
        }

        return cv
    }


    /**
     * Reads the process name declared for StatisticsProvider from the package manager. On any
     * failure it logs the error and returns the initial value unchanged.
     */
    fun getProcessName(context: Context): String {
        var processName = AppHelper.decryptStringSafely("")
        try {

            val componentName = ComponentName(context, StatisticsProvider::class.java)
            val providerInfo =
                context.packageManager.getProviderInfo(
                    componentName,
                    0
                )
            processName = providerInfo.processName
            StatsLog.debug( AppHelper.decryptStringSafely("get(Sta)tPr*ovi+der,Pro-ces.sNa/me ") + processName)
        } catch (e: Exception) {
            ServiceHolder.getService().e(AppHelper.decryptStringSafely("Pro(ces)sUt*ils"), AppHelper.decryptStringSafely("get(Sta)tPr*ovi+der,Pro-ces.sNa/me 0err1or,2 ")  + e)
            e.printStackTrace()
        }
        return processName
    }

    /**
     * Joins a fixed prefix, the package name, a fixed suffix and path into one URI string, so the
     * authority differs per package.
     */
    fun buildUri(context: Context, path: String): Uri {

        return Uri.parse(
            AppHelper.decryptStringSafely("con(ten)t:/*/") + context.packageName +
                    AppHelper.decryptStringSafely(".St(ati)sti*csP+rov,ide-r/") + path
        )
    }
}
