/*
 * Declared through Function1 but equivalent to (ParamMap) -> Unit. It writes tagId, page, type,
 * subType and fromPage from its constructor, then the error's message.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.text.AppHelper

internal class FailureReport(
    private val tagId: String,
    private val page: String,
    private val type: String,
    private val subType: String,
    private val fromPage: String,
    private val error: Throwable
) : Function1<ParamMap, Unit> {
    override fun invoke(map: ParamMap) {
        map[AppHelper.removeMarkers("tag(_id")] = tagId
        map[AppHelper.removeMarkers("pag(e")] = page
        map[AppHelper.removeMarkers("typ(e")] = type
        map[AppHelper.removeMarkers("sub(typ)e")] = subType
        map[AppHelper.removeMarkers("pag(e_f)rom")] = fromPage
        // This key is what LogUtil.logAndGet returns once given the map. A message-less Throwable
        // falls back to a removeMarkers value.
        map[LogUtil.logAndGet("100(07",
            map,
            AppHelper.removeMarkers("err(or_)cod*e"),
            "err(or_)mes*sag+e",
        )
        ] = error.message ?: AppHelper.removeMarkers("")
    }

}
