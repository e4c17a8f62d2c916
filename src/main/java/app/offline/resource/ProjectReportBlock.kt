/*
 * Fills a parameter map for a project report with the given id, page and type, plus the project's
 * sub type. It also stores a fixed removeMarkers value under the key that logAndGet returns.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.offline.resource.LogUtil.logAndGet
import app.text.StringDecoder.removeMarkers
import com.alnera.lib.offline_resource.model.Project

internal class ProjectReportBlock(
    private val projects: List<Project>,
    private val projectId: String,
    private val project: Project,
    private val page: String,
    private val type: String
) : (ParamMap) -> Unit {
    override fun invoke(p: ParamMap) {
        p.put(removeMarkers("tag(_id"), projectId)
        p.put(removeMarkers("pag(e"), page)
        p.put(removeMarkers("typ(e"), type)
        p.put(removeMarkers("sub(typ)e"), project.subType.toString())
        p.put(logAndGet("pat(ch", p, removeMarkers("pag(e_f)rom"), "err(or_)cod*e"), removeMarkers("0"))
    }
}
