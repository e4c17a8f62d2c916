/*
 * Fills a field map for a result event. The result comes from requestStats.stateCode, the result
 * code is derived from the success and cached flags, and the total count and the two global
 * counters from OfflineWebViewClient's companion are appended at the end. The referrer, elapsed
 * time and counters are all read at the moment of the call, not at construction.
 */
package app.offline2

import app.mime.OrderedStringMap
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.ResourceInfo

class ResourceResultFields(
    val page: String,
    val requestStats: OfflineWebViewClient,
    val type: String,
    val resourceInfo: ResourceInfo?,
    val success: Boolean,
    val cached: Boolean,
    val totalCount: Int
) : (OrderedStringMap) -> Unit {
    override fun invoke(fields: OrderedStringMap) {
        fields.put(AppHelper.removeMarkers("pag(e"), page)
        fields.put(AppHelper.removeMarkers("ref(ere)r"), requestStats.referrer)
        fields.put(
            AppHelper.removeMarkers("tm"),
            (System.currentTimeMillis() - requestStats.lastNavigationTime).toString()
        )
        fields.put(AppHelper.removeMarkers("sta(te"), AppHelper.removeMarkers("1"))
        fields.put(AppHelper.removeMarkers("typ(e"), type)
        // When resourceInfo is null, the subtype becomes the text null.
        fields.put(AppHelper.removeMarkers("sub(typ)e"), resourceInfo?.subtype.toString())
        fields.put(
            AppHelper.removeMarkers("res(ult"),
            requestStats.stateCode(success, cached)
        )
        fields.put(
            AppHelper.removeMarkers("res(ult)cod*e"),
            if (type == "ssr") {
                if (success && cached) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0")
            } else {
                if (cached) AppHelper.removeMarkers("1") else AppHelper.removeMarkers("0")
            }
        )
        fields.put(AppHelper.removeMarkers("tot(al_)num"), totalCount.toString())
        fields.put(AppHelper.removeMarkers("req(ues)t"), OfflineWebViewClient.skipCount.toString())
        fields.put(
            AppHelper.removeMarkers("mim(e_n)ull*_co+unt"),
            OfflineWebViewClient.missingFileCount.toString()
        )
    }
}
