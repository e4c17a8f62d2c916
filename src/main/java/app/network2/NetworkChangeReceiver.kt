/*
 * Turns connectivity-change broadcasts into listener callbacks. The first matching broadcast is
 * dropped; after that, each one is checked with NetworkUtils.isNetworkConnected, and every
 * listener gets onAvailable or onLost.
 */
package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkChangeReceiver : BroadcastReceiver() {
    /**
     * Listeners are called in list order for every handled broadcast.
     */
    val listeners  = ArrayList<NetworkListener>()
    
    var ignoreInitial = true

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        if (intent?.getAction() != ConnectivityManager.CONNECTIVITY_ACTION) return
        // The first broadcast is skipped
        if (ignoreInitial) { ignoreInitial = false; return }
        // A null context ends handling without notifying anyone, but ignoreInitial has already
        // been cleared by then.
        val connected = context?.let { NetworkUtils.isNetworkConnected(it) } ?: return
        for (listener in listeners) if (connected) listener.onAvailable() else listener.onLost()
    }
}
