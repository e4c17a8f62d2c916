/*
 * Holds url, service and method plus mutable tx, rx and count totals that take part in equals and
 * hashCode.
 */
package traffic

import app.text.AppHelper

data class TrafficDetail(
    val url: String = AppHelper.removeMarkers(""),
    val service: String = AppHelper.removeMarkers(""),
    val method: String = AppHelper.removeMarkers(""),
    val isNew: Boolean = false,
    var txBytes: Long = 0L,
    var rxBytes: Long = 0L,
    var count: Int = 0,
    val type: Int = 0
)
