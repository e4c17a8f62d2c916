/*
 * Logs a preload request and reports a resource event when the request's bucket header is in range
 * and its URL passes an ending check. It then bumps the shared skip counter on
 * OfflineWebViewClient's companion on every call, whether or not anything was reported.
 */
package app.offline2

import app.fileutil.LogFacade as Logger
import app.mime.Reporter
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.ResourceInfo

class ResourcePreloader {
    var text: String = AppHelper.removeMarkers("")

    companion object {
        @JvmStatic
        fun preloadResource(
            url: String,
            requestHeaders: HashMap<String, String?>,
            resourceInfo: ResourceInfo,
            referer: String
        ) {
            Logger.instance.d("bb69464", url + "3cbe56521")

            // A missing header gives null, which lies outside 0..4; a header that is not a decimal
            // integer makes toInt throw, and the counter increment below is then skipped.
            val bucket = requestHeaders[AppHelper.removeMarkers("buc(ket")]?.toInt()
            if (bucket in 0..4) {
                // Only URLs with a short file extension or a web manifest are reported
                val lastDotIndex = url.lastIndexOf(AppHelper.removeMarkers("."))
                // The last dot must fall within the final six characters: for a 20-character URL,
                // lastDotIndex must be between 14 and 19. The second test ignores case.
                if (url.length - 6 <= lastDotIndex && lastDotIndex < url.length
                    || url.endsWith(AppHelper.removeMarkers(".we(bma)nif*est"), true)
                ) {
                    Reporter.report(
                        AppHelper.removeMarkers("fl_(web)_of*fli+ne_,res-our.ce_/omi0t"),
                        ResourceEventBuilder(resourceInfo, url, referer)
                    )
                }
            }
            // The increment holds the companion's monitor, so concurrent callers each add one.
            synchronized(OfflineWebViewClient.Companion) { OfflineWebViewClient.skipCount++ }
        }
    }
}
