/*
 * Fills a field map for a failure event with the same entries as ResourceErrorFields and then adds
 * the total count given at construction as the last entry. The referrer and elapsed time are read
 * from the shared OfflineWebViewClient at the moment of the call, so a later navigation changes
 * what gets written.
 */
package app.offline2

import app.mime.OrderedStringMap
import app.text.AppHelper

class ResourceFailureFields(
    val page: String,
    val requestStats: OfflineWebViewClient,
    val totalCount: Int
) : (OrderedStringMap) -> Unit {
    override fun invoke(fields: OrderedStringMap) {
        fields.put(AppHelper.removeMarkers("pag(e"), page)
        fields.put(AppHelper.removeMarkers("ref(ere)r"), requestStats.referrer)
        fields.put(
            AppHelper.removeMarkers("tm"),
            (System.currentTimeMillis() - requestStats.lastNavigationTime).toString()
        )
        fields.put(AppHelper.removeMarkers("sta(te"), AppHelper.removeMarkers("0"))
        fields.put(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0"))
        fields.put(AppHelper.removeMarkers("res(ult)cod*e"), AppHelper.removeMarkers("0"))
        fields.put(AppHelper.removeMarkers("tot(al_)num"), totalCount.toString())
    }
}
