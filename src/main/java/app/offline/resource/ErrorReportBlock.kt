/*
 * Fills a parameter map with an error report from its constructor values: tag id, page, type, sub
 * type, page origin and the error's message. When the message is null, removeMarkers output is
 * used instead, and the message's key is the value logAndGet returns.
 */
package app.offline.resource

import app.fileutil.ParamMap
import app.offline.resource.LogUtil.logAndGet
import app.text.StringDecoder.removeMarkers

internal class ErrorReportBlock(
    private val tagId: String,
    private val page: String,
    private val type: String,
    private val subType: String,
    private val pageFrom: String,
    private val error: Throwable
) : (ParamMap) -> Unit {
    override fun invoke(p: ParamMap) {
        p.put(removeMarkers("tag(_id"), tagId)
        p.put(removeMarkers("pag(e"), page)
        p.put(removeMarkers("typ(e"), type)
        p.put(removeMarkers("sub(typ)e"), subType)
        p.put(removeMarkers("pag(e_f)rom"), pageFrom)
        p.put(logAndGet("100(011", p, removeMarkers("err(or_)cod*e"), "err(or_)mes*sag+e"), error.message ?: removeMarkers(""))
    }
}
