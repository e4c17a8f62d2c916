/*
 * Fills a field map describing one offline resource when invoked, using only constructor values:
 * the resource id, page, referer, a label chosen from the resource type, the subtype as text, and
 * a fixed result value.
 */
package app.offline2

import app.mime.OrderedStringMap
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.ResourceInfo

class ResourceEventBuilder(
    val resourceInfo: ResourceInfo,
    val page: String,
    val referer: String
) : (OrderedStringMap) -> Unit {
    override fun invoke(fields: OrderedStringMap) {
        fields.put(AppHelper.removeMarkers("tag(_id"), resourceInfo.id)
        fields.put(AppHelper.removeMarkers("pag(e"), page)
        fields.put(AppHelper.removeMarkers("ref(ere)r"), referer)
        // Types 1 and 3 each get their own label; any other code, such as 0 or 2, falls through to
        // the third label.
        fields.put(
            AppHelper.removeMarkers("typ(e"),
            AppHelper.removeMarkers(
                if (resourceInfo.type == 1) "spa"
                else if (resourceInfo.type == 3) "ssr"
                else "nor(mal"
            )
        )
        fields.put(AppHelper.removeMarkers("sub(typ)e"), resourceInfo.subtype.toString())
        fields.put(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("rem(ote"))
    }
}
