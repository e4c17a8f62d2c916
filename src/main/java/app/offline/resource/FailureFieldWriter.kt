/*
 * Writes a failure into a ParamMap. It takes the tagId, page URL, type, subType and actionType
 * from the parent Observer's loadPagesJob, plus the caller's code and message, each under a
 * removeMarkers key, with no LogUtil call.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.text.AppHelper

internal class FailureFieldWriter(
    private val parent: Observer,
    private val code: String,
    private val message: String
) : (ParamMap) -> Unit {

    override fun invoke(map: ParamMap) {
        with(parent) {
            map[AppHelper.removeMarkers("tag(_id")] = loadPagesJob.tagId
            map[AppHelper.removeMarkers("pag(e")] = loadPagesJob.page.url
            // The value depends only on loadPagesJob.isPatch, which selects one of two marker
            // strings.
            map[AppHelper.removeMarkers("pag(e_f)rom")] =
                if (loadPagesJob.isPatch) AppHelper.removeMarkers("pat(ch")
                else AppHelper.removeMarkers("ful(l")
            map[AppHelper.removeMarkers("typ(e")] = loadPagesJob.type
            map[AppHelper.removeMarkers("sub(typ)e")] = loadPagesJob.subType
            map[AppHelper.removeMarkers("err(or_)cod*e")] = code
            map[AppHelper.removeMarkers("err(or_)mes*sag+e")] = message
            // A null actionType is replaced by a removeMarkers fallback, so this entry is always
            // written.
            map[AppHelper.removeMarkers("act(ion)_ty*pe")] =
                loadPagesJob.actionInfo.actionType ?: AppHelper.removeMarkers("")
        }
    }
}
