package app.device5

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.text.AppHelper

/**
 * Reads the current network state: whether a network is up and its type ("wifi", a mobile
 * generation such as "4g", or the no-network value).
 */
object NetworkUtil2 {

    /**
     * The type names by TelephonyManager network type, filled on first use.
     */
    @JvmField
    val holder: Lazy<Map<Int, String>> = lazy {
        mapOf(
            TelephonyManager.NETWORK_TYPE_GPRS to "2g",
            TelephonyManager.NETWORK_TYPE_EDGE to "2g",
            TelephonyManager.NETWORK_TYPE_CDMA to "2g",
            TelephonyManager.NETWORK_TYPE_1xRTT to "2g",
            TelephonyManager.NETWORK_TYPE_IDEN to "2g",
            TelephonyManager.NETWORK_TYPE_UMTS to "3g",
            TelephonyManager.NETWORK_TYPE_EVDO_0 to "3g",
            TelephonyManager.NETWORK_TYPE_EVDO_A to "3g",
            TelephonyManager.NETWORK_TYPE_HSDPA to "3g",
            TelephonyManager.NETWORK_TYPE_HSUPA to "3g",
            TelephonyManager.NETWORK_TYPE_HSPA to "3g",
            TelephonyManager.NETWORK_TYPE_EVDO_B to "3g",
            TelephonyManager.NETWORK_TYPE_EHRPD to "3g",
            TelephonyManager.NETWORK_TYPE_HSPAP to "3g",
            TelephonyManager.NETWORK_TYPE_LTE to "4g",
            TelephonyManager.NETWORK_TYPE_NR to "5g"
        )
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val capabilities = capabilities(context) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val capabilities = capabilities(context)
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return AppHelper.removeMarkers("no_(net")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi"
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val type = try {
                telephony?.dataNetworkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
            } catch (e: SecurityException) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
            return holder.value[type] ?: "mobile"
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet"
        }
        return "unknown"
    }

    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }
}
