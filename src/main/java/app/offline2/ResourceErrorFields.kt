/*
 * Fills a field map for a resource error event when invoked. It writes the page, the referrer and
 * elapsed time read from the shared OfflineWebViewClient, and three fixed values that go through
 * removeMarkers.
 */
package app.offline2

import app.mime.OrderedStringMap
import app.text.AppHelper

class ResourceErrorFields(
    val page: String,
    val requestStats: OfflineWebViewClient
) : (OrderedStringMap) -> Unit {
    override fun invoke(fields: OrderedStringMap) {
        fields.put(AppHelper.removeMarkers("pag(e"), page)
        fields.put(AppHelper.removeMarkers("ref(ere)r"), requestStats.referrer)
        // Elapsed time is measured when the map is filled, not when this object is built:
        // lastNavigationTime 1000 with a clock reading of 1750 gives "750".
        fields.put(
            AppHelper.removeMarkers("tm"),
            (System.currentTimeMillis() - requestStats.lastNavigationTime).toString()
        )
        fields.put(AppHelper.removeMarkers("sta(te"), AppHelper.removeMarkers("0"))
        fields.put(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0"))
        fields.put(AppHelper.removeMarkers("res(ult)cod*e"), AppHelper.removeMarkers("0"))
    }
}
