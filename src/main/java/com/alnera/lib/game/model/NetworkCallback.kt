package com.alnera.lib.game.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Tells a running game when the device's network comes or goes, by calling [onStatus] with 1
 * (connected) or 0 (no network left). The game's own numbering is not in the tree; these two
 * values are the ones this callback sends.
 */
class NetworkCallback(private val context: Context, private val onStatus: (Any?) -> Unit) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        onStatus(STATUS_CONNECTED)
    }

    override fun onLost(network: Network) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        // Another network may still be up when one is lost.
        onStatus(if (connectivityManager?.activeNetwork != null) STATUS_CONNECTED else STATUS_DISCONNECTED)
    }

    companion object {
        const val STATUS_DISCONNECTED = 0
        const val STATUS_CONNECTED = 1
    }
}
