package app.track

import app.common.KeyValue
import app.text.AppHelper

/**
 * Reports a game tracking event with its engine, its game id and any extra key/value pairs.
 */
object EventTracker {
    @JvmStatic
    fun track(eventName: String, engine: String, gameId: String?, extras: Array<KeyValue>) {
        val params = LinkedHashMap<String, String>()
        params["engine"] = engine
        params[AppHelper.removeMarkers("gam(e_i)d")] = gameId ?: ""
        for (extra in extras) {
            params[extra.key] = extra.value
        }
        app.detect.EventTracker.reportAction(eventName, params)
    }
}
