/*
 * Process-wide holder of network state that NetworkStateCallback fills in and uses to notify the
 * registered listeners; appContext must be assigned before isNetworkAvailable is read.
 */
package app.download5

import android.content.Context
import app.text.removeMarkers

/**
 * 网络状态监视器
 */
object NetworkMonitor {
    var connected = false
    var networkType: String = removeMarkers("")
    val listeners = ArrayList<NetworkListener?>()
    var appContext: Context? = null

    val isNetworkAvailable: Boolean
        get() {
            // Throws until appContext is assigned, even though the answer depends only on
            // networkType.
            if (appContext == null) {
                throw IllegalStateException(removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st!1!"))
            }

            return networkType != "not_net"
        }

    fun notifyAvailable() {
        listeners.forEach { it?.onAvailable() }
    }

    interface NetworkListener {
        fun onAvailable()
        fun onLost()
    }
}
