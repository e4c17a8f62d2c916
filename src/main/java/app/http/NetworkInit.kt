package app.http

import app.config3.NetworkConfig
import app.deviceinfo.DeviceInfoCollector
import app.lobby.ApiUrls
import app.net4.NetFactory

/**
 * The HTTP layer's start: sets the settings that [DeviceInfoCollector.getNetworkInfo] hands every
 * HTTP class. The host is the app's API host (or the vibe.server setting's, as for every other
 * start-up host); the label, sign key, report target and app id have no source in the tree, so they
 * are empty, with no sampling or retry delay, and the rest are [NetworkConfig]'s defaults.
 */
object NetworkInit {
    @JvmStatic
    fun init() {
        DeviceInfoCollector.networkInfo =
            NetworkConfig(NetFactory.baseUrl(ApiUrls().getBaseUrl()), "", "", "", "", 0, 0)
    }
}
