/*
 * Writes tagId, page, type and the project's subType (via toString) into a ParamMap, then a fixed
 * removeMarkers value as the last entry.
 */
package app.offline.resource

import com.alnera.lib.offline_resource.model.Project
import app.fileutil.ParamMap
import app.text.AppHelper

internal class SuccessReport(
    private val project: Project,
    private val tagId: String,
    private val page: String,
    private val type: String
) : (ParamMap) -> Unit {

    override fun invoke(map: ParamMap) {
        map[AppHelper.removeMarkers("tag(_id")] = tagId
        map[AppHelper.removeMarkers("pag(e")] = page
        map[AppHelper.removeMarkers("typ(e")] = type
        map[AppHelper.removeMarkers("sub(typ)e")] = project.subType.toString()
        // The key is whatever LogUtil.logAndGet returns after being handed the map and a
        // removeMarkers key.
        map[LogUtil.logAndGet("pat(ch",
            map,
            AppHelper.removeMarkers("pag(e_f)rom"),
            "err(or_)cod*e"
        )
        ] = AppHelper.removeMarkers("100(05")
    }
}
