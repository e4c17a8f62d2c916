/*
 * Network callback that refreshes NetworkMonitor's type and connected flag on each change and then
 * notifies its listeners.
 */
package app.download5

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.device5.NetworkUtil2
import app.text.removeMarkers

/*
  * 监听网络状态
  */
class NetworkStateCallback(val context: Context) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkMonitor.networkType = NetworkUtil2.getNetworkType(NetworkMonitor.appContext)
        // connected is true only when the reported type equals "wifi"; any other network type
        // counts as not connected.
        NetworkMonitor.connected = NetworkMonitor.networkType == "wifi"
        NetworkMonitor.notifyAvailable()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Stops here while another network is still usable, so listeners hear onLost only once
        // none remains.
        if (NetworkUtil2.isNetworkAvailable(context)) {
            return
        }
        NetworkMonitor.networkType = removeMarkers("not(_ne)t")
        NetworkMonitor.connected = false
        NetworkMonitor.listeners.forEach { it?.onLost() }
    }
}
