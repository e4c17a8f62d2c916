/*
 * Writes tagId, page, type, subType and fromPage, exactly as given, into a ParamMap, then one
 * constant entry from AppHelper.removeMarkers.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.text.AppHelper

class ZeroErrorReport(
    private val tagId: String,
    private val page: String,
    private val type: String,
    private val subType: String,
    private val fromPage: String
) : (ParamMap) -> Unit {
    override fun invoke(map: ParamMap) {
        map[AppHelper.removeMarkers("tag(_id")] = tagId
        map[AppHelper.removeMarkers("pag(e")] = page
        map[AppHelper.removeMarkers("typ(e")] = type
        map[AppHelper.removeMarkers("sub(typ)e")] = subType
        map[AppHelper.removeMarkers("pag(e_f)rom")] = fromPage
        // Unlike FailureReport, this key comes straight from removeMarkers, without
        // LogUtil.logAndGet, and no Throwable is involved.
        map[AppHelper.removeMarkers("err(or_)cod*e")] = AppHelper.removeMarkers("0")
    }
}
