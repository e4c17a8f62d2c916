/*
 * A (ParamMap) -> Unit that copies the parent Observer's loadPagesJob fields (tagId, page URL,
 * type, subType and actionType) into the map, each under a key built by AppHelper.removeMarkers.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.text.AppHelper

internal class ActionFieldWriter(
    private val parent: Observer
) : (ParamMap) -> Unit {

    override fun invoke(map: ParamMap) {
        with(parent) {
            map[AppHelper.removeMarkers("tag(_id")] = loadPagesJob.tagId
            map[AppHelper.removeMarkers("pag(e")] = loadPagesJob.page.url
            // The value here depends only on loadPagesJob.isPatch, which picks one of two marker
            // strings.
            map[AppHelper.removeMarkers("pag(e_f)rom")] =
                if (loadPagesJob.isPatch) AppHelper.removeMarkers("pat(ch") else AppHelper.removeMarkers(
                    "ful(l"
                )
            map[AppHelper.removeMarkers("typ(e")] = loadPagesJob.type
            map[AppHelper.removeMarkers("sub(typ)e")] = loadPagesJob.subType
            // This key is whatever LogUtil.logAndGet returns after being handed the map; a null
            // actionType gets a removeMarkers fallback.
            map[LogUtil.logAndGet("0", map,
                AppHelper.removeMarkers("err(or_)cod*e"),
                "act(ion)_ty*pe"
            )
            ] = loadPagesJob.actionInfo.actionType ?: AppHelper.removeMarkers("")

        }
    }
}
