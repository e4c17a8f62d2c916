/*
 * Opens a deep link from a JSON payload through the LiveRoomController service, and only for link
 * type 27. If the link carries the page query parameter, its query is rebuilt so the type
 * parameter holds a tag chosen by the host's mode.
 */
package app.game2

import android.net.Uri
import app.locator.ResourceHelper
import app.live3.LiveRoomController
import app.text.AppHelper
import org.json.JSONObject

class DeepLinkOpener(
    val linkType: Int,
    val host: GemPurchaseController,
    val payload: JSONObject
) {
    fun open() {
        if (linkType != 27) return
        var link = payload.optString(AppHelper.removeMarkers("dee(pLi)nk"))
        // Mode 2 is also the mode in which GemPurchaseController.closeIfFullscreen finishes the
        // activity.
        val typeTag = if (host.mode == 2) {
            AppHelper.removeMarkers("nor(mal")
        } else {
            AppHelper.removeMarkers("wra(p_c)ont*ent")
        }
        try {
            if (link.isNotEmpty()) {
                val parsed = Uri.parse(link)
                val pageParam = parsed.getQueryParameter(AppHelper.removeMarkers("pag(e"))
                if (pageParam != null) {
                    val builder = parsed.buildUpon()
                    val typeParam = parsed.getQueryParameter(AppHelper.removeMarkers("typ(e"))
                    // Rebuild the query without the existing "type" parameter
                    if (typeParam != null) {
                        // Without a type parameter the query is kept and the tag is appended. With
                        // one, every other name is added back with all its values, so page, type=x
                        // and b=1 become page, b=1, then type set to the tag.
                        builder.clearQuery()
                        parsed.queryParameterNames.forEach { name ->
                            if (name == "type") return@forEach
                            parsed.getQueryParameters(name).forEach { value ->
                                builder.appendQueryParameter(name, value)
                            }
                        }
                    }
                    builder.appendQueryParameter(AppHelper.removeMarkers("typ(e"), typeTag)
                    link = builder.build().toString()
                }
            }
        } catch (_: Exception) {
        }
        if (link.length > 0) {
            val room = ResourceHelper.requireService(LiveRoomController::class.java)
            room.openReport(host.activity, link)
        }
    }
}
