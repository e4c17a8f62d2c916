/*
 * Reports whether the device has a connected network. It asks the ConnectivityManager for the
 * active network info, and if that is missing or not connected, it scans all networks for a
 * connected one. Exceptions are logged and leave the result as whatever info held when they
 * occurred.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.debug.DebugLog
import app.text.AppHelper

object NetworkUtils {
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        var info: NetworkInfo? = null
        try {
            // A missing application context or service gives a null manager, which is logged and
            // makes the method return false.
            val cm = (context?.getApplicationContext()
                ?.getSystemService(AppHelper.decode("con(nec)tiv*ity")) as ConnectivityManager?)
                ?: return DebugLog.log(AppHelper.decode("Con(nec)tiv*ity+Man,age-r i.s n/ull")).let { false }
            info = cm.activeNetworkInfo
            // Falls back to any other connected network
            if (info?.isConnected != true) info = findConnectedNetworkInfo(cm)
        } catch (ex: Exception) {
            DebugLog.log(AppHelper.decode("get(Act)ive*Net+wor,kIn-fo .err/or,0 ") + ex)
        }
        // True only when either the active info was connected or the fallback found a connected
        // network; a fallback miss sets info to null.
        return info != null
    }

    @JvmStatic
    fun findConnectedNetworkInfo(cm: ConnectivityManager): NetworkInfo? {
        // Networks whose info lookup gives null become null entries that the loop skips; the first
        // connected one in allNetworks order is returned.
        val infos = cm.allNetworks.map { net -> net?.let { cm.getNetworkInfo(it) } }
        for (info in infos) {
            if (info?.isConnected == true) return info
        }
        return null
    }
}
