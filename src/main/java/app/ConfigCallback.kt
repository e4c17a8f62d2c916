package app

import com.alnera.lib.cloudconfig.core.ConfigManager
import com.alnera.video.vibe.DatingApplication

/**
 * Told when a cloud config fetch of [application] ends. A fetched config already reached the
 * config listeners through ConfigManager.applyConfig; a failed fetch is reported to them here.
 */
class ConfigCallback(val application: DatingApplication) {
    fun onFetched(success: Boolean) {
        if (!success) {
            for (listener in ArrayList(ConfigManager.listeners())) {
                listener.onFailure()
            }
        }
    }
}
