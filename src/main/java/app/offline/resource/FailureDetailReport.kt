/*
 * A (ParamMap) -> Unit that writes its constructor values (tagId, page, type, subType and
 * fromPage) into the map, then the error's message, reading nothing from an Observer.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.text.AppHelper

internal class FailureDetailReport(
    private val tagId: String,
    private val page: String,
    private val type: String,
    private val subType: String,
    private val fromPage: String,
    private val error: Throwable
) : (ParamMap) -> Unit {

    override fun invoke(map: ParamMap) {
        map[AppHelper.removeMarkers("tag(_id")] = tagId
        map[AppHelper.removeMarkers("pag(e")] = page
        map[AppHelper.removeMarkers("typ(e")] = type
        map[AppHelper.removeMarkers("sub(typ)e")] = subType
        map[AppHelper.removeMarkers("pag(e_f)rom")] = fromPage
        // The message key is the return value of LogUtil.logAndGet, which receives the map; a
        // Throwable with no message gets a removeMarkers fallback.
        map[LogUtil.logAndGet("100(07", map,
            AppHelper.removeMarkers("err(or_)cod*e"),
            "err(or_)mes*sag+e",
        )
        ] = error.message ?: AppHelper.removeMarkers("")
    }
}
