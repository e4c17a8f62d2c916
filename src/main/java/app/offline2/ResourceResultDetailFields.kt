/*
 * Fills a field map for a result event whose result and result code come ready-made from the
 * caller. It also writes the page, referrer, elapsed time since the last navigation, type and
 * subtype, plus the two global counters kept on OfflineWebViewClient's companion.
 */
package app.offline2

import app.mime.OrderedStringMap
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.ResourceInfo

class ResourceResultDetailFields(
    val page: String,
    val requestStats: OfflineWebViewClient,
    val type: String,
    val resourceInfo: ResourceInfo?,
    val result: String,
    val resultCode: String
) : (OrderedStringMap) -> Unit {
    override fun invoke(fields: OrderedStringMap) {
        fields.put(AppHelper.removeMarkers("pag(e"), page)
        fields.put(AppHelper.removeMarkers("ref(ere)r"), requestStats.referrer)
        fields.put(
            AppHelper.removeMarkers("tm"),
            (System.currentTimeMillis() - requestStats.lastNavigationTime).toString()
        )
        // This state value differs from the one the error and failure builders write.
        fields.put(AppHelper.removeMarkers("sta(te"), AppHelper.removeMarkers("1"))
        fields.put(AppHelper.removeMarkers("typ(e"), type)
        // When resourceInfo is null, Kotlin's nullable toString writes the text null for the
        // subtype.
        fields.put(AppHelper.removeMarkers("sub(typ)e"), resourceInfo?.subtype.toString())
        fields.put(AppHelper.removeMarkers("res(ult"), result)
        fields.put(AppHelper.removeMarkers("res(ult)cod*e"), resultCode)
        // Both counters are read when the map is filled, so they include increments made after
        // this object was built.
        fields.put(AppHelper.removeMarkers("req(ues)t"), OfflineWebViewClient.skipCount.toString())
        fields.put(
            AppHelper.removeMarkers("mim(e_n)ull*_co+unt"),
            OfflineWebViewClient.missingFileCount.toString()
        )
    }
}
