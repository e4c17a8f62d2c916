/*
 * Writes the tagId, page and type, plus the project's subType as text, into a ParamMap, then
 * stores the result Int as a string.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.Project

internal class PageResultReport(
    private val result: Int,
    private val items: List<Project>,
    private val tagId: String,
    private val project: Project,
    private val page: String,
    private val type: String
) : (ParamMap) -> Unit {

    override fun invoke(map: ParamMap) {
        map[AppHelper.removeMarkers("tag(_id")] = tagId
        map[AppHelper.removeMarkers("pag(e")] = page
        map[AppHelper.removeMarkers("typ(e")] = type
        map[AppHelper.removeMarkers("sub(typ)e")] = project.subType.toString()
        // Two nested LogUtil.logAndGet calls build this key. The inner call's return value is the
        // outer call's third argument, and both calls receive the map.
        map[LogUtil.logAndGet("100(05",
            map,
            LogUtil.logAndGet("pat(ch",
                map,
                AppHelper.removeMarkers("pag(e_f)rom"),
                "err(or_)cod*e"),
            "res(ult")
        ] = result.toString()
    }
}
