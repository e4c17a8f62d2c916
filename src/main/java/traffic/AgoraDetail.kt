/*
 * Holds url, service, method, channel and biz fields plus mutable tx, rx and count totals.
 * Changing a total changes equals and hashCode.
 */
package traffic

import app.text.AppHelper

data class AgoraDetail(
    val url: String = AppHelper.removeMarkers(""),
    val service: String = AppHelper.removeMarkers(""),
    val method: String = AppHelper.removeMarkers(""),
    val isNew: Boolean = false,
    var txBytes: Long = 0L,
    var rxBytes: Long = 0L,
    var count: Int = 0,
    val type: Int = 0,
    val channelId: String = AppHelper.removeMarkers(""),
    val bizType: Int = 0,
    val tripartiteType: TripartiteType = TripartiteType.Agora
)
