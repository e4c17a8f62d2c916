/*
 * Keeps a table mapping each service to its route key, fed by control notifications and read back
 * by key lookups. onNotify inserts, replaces or deletes the entry for the notification's service,
 * and format reads that entry, so a lookup sees whatever the latest applied notification left
 * behind. The concurrent map lets notifications and lookups run on different threads without extra
 * locking.
 */
package app.event

import app.filter.AppLogger
import app.filter.LogConstants
import app.text.removeMarkers as logObfuscate
import app.util.StringUtils2
import com.alnera.lib.scommon.RspNotifyControl
import java.util.concurrent.ConcurrentHashMap

class RouteKeyManagerImpl : NotifyListener {
    private val tag ="Sim(ple)Rou*teK+eyM,ana-ger".logObfuscate()

    // service <-> routeKey
    private val routeKeys = ConcurrentHashMap<String, String>()


    override fun format(key: String): String {
        return routeKeys[key] ?: "".logObfuscate()
    }

    override fun onNotify(rspNotifyControl: RspNotifyControl?) {
        if (LogConstants.enabled) {
            AppLogger.logger.d(tag, "rea(dy )upd*ate+ ro,ute-_ke.y: ".logObfuscate() + rspNotifyControl)
        }
        // A null notification, or one whose update_route_key flag is false, leaves the table
        // unchanged.
        if (rspNotifyControl == null || !rspNotifyControl.update_route_key) {
            return
        }
        val service = rspNotifyControl.route_service
        val routeKey = rspNotifyControl.route_key
        // A notification without a service name has no entry to act on, so it is dropped.
        if (StringUtils2.isEmpty(service)) {
            return
        }
        val update = !StringUtils2.isEmpty(routeKey)
        // Writes only when the key differs from the stored one. For example, if "a" is stored and
        // "a" arrives, neither branch runs, because the removal branch needs an empty key, so
        // nothing is logged.
        if (update && routeKeys[service] != routeKey) {
            // update
            AppLogger.logger.d(tag, "upd(ate) ro*ute+_ke,y: ".logObfuscate() + routeKey + " ->( se)rvi*ce:".logObfuscate() + service)
            routeKeys[service] = routeKey
        } else if (StringUtils2.isEmpty(routeKey)) {
            // remove
            AppLogger.logger.d(tag, "rem(ove) ro*ute+_ke,y: ".logObfuscate() + service)
            // An empty key removes the service's entry. Removing an absent service does nothing.
            routeKeys.remove(service)
        }

    }
}
