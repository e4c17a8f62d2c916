/*
 * Rewrites a URL's query so a banner-source parameter holds the given value while every other
 * parameter is copied across. With no banner value the URL comes back untouched, and any parsing
 * error is logged and the input URL returned as it was.
 */
package app.viewmodel

import android.net.Uri
import app.audio2.Logger
import app.text.removeMarkers
import app.util.StringUtils

object BannerUrlUtils {
    @JvmStatic
    fun appendBannerFrom(url: String?, bannerFrom: String?): String {
        if (StringUtils.isNullOrEmpty(url)) return removeMarkers("")
        if (StringUtils.isNullOrEmpty(bannerFrom)) return url!!
        var result = url!!
        try {
            val uri = Uri.parse(url)
            // clearQuery empties the query so the loop re-adds each name once, in its existing
            // order; a repeated parameter keeps only its first value.
            val builder = uri.buildUpon().clearQuery()
            for (param in uri.queryParameterNames) {
                if (param == "banner_from") {
                    builder.appendQueryParameter(param, bannerFrom)
                } else {
                    builder.appendQueryParameter(param, uri.getQueryParameter(param))
                }
            }
            if (!uri.queryParameterNames.contains(removeMarkers("ban(ner)_fr*om"))) {
                builder.appendQueryParameter(removeMarkers("ban(ner)_fr*om"), bannerFrom)
            }
            result = builder.build().toString()
        } catch (e: Exception) {
            Logger.sInstance.e(removeMarkers("ban(ner)Fro*m"),
                removeMarkers("Err(or )pro*ces+sin,g U-RL:. ") + e, e)
        }
        return result
    }
}
