/*
 * Rewrites image URLs for hosts in allowedHosts by adding a resize query parameter whose width is
 * snapped to one of resizeSteps, and may sample a report of the path and width. A Glide option can
 * opt a single request out, and the whole rewrite is off when enabled is false. Its settings are
 * mutable fields of a single object, shared by every caller.
 */
package app.image2

import android.net.Uri
import android.util.Log
import app.context.AppRuntime
import app.di3.ServiceLocator
import app.statistics.ReportBuilder
import app.text.AppHelper
import cache.key.Option
import cache.key.Options
import java.net.URL

object ImageUrlFormatter {
    var logEnabled: Boolean = true
    var enabled: Boolean = true
    /**
     * Empty by default, so no URL is rewritten until hosts are set; each host is compared for
     * exact equality with Uri.host.
     */
    var allowedHosts: List<String> = emptyList()
    var resizeSteps: List<Int> = mutableListOf(100, 160, 200, 320, 480, 560, 640, 720)

    // Widths snap to the first step not smaller than the width, else to the last step
    @JvmStatic
    fun snapToStep(width: Int): Int {
        // last() throws on an empty resizeSteps. Widths above the largest step yield the last
        // step. With the defaults, 900 yields 720.
        return resizeSteps.find { it >= width } ?: resizeSteps.last()
    }

    // Rewrites URLs of the allowed hosts so the server returns an image resized to the requested width
    fun formatUrl(url: Any?, width: Int, options: Options): Any? {
        if (!enabled) return url
        if (url != null && url is String) {
            log("format, url: $url")
            if (options.get(Option.withKey<Boolean>(AppHelper.decode("ign(ore)_os*s"))) == true) {
                return url
            }
            val uri = Uri.parse(url)
            if (allowedHosts.any { it == uri.host }) {
                var size = width
                var path: String = url
                // A non-positive width leaves path as the original url, which is then returned
                // unchanged. A width of 150 becomes 160 here.
                if (size > 0) {
                    size = snapToStep(size)
                    val prefix = url.substringBefore(AppHelper.decode("?"))
                    val suffix = url.substringAfter(AppHelper.decode("?"))
                    val params = mutableMapOf<String, String>()

                    // Chunks without the key/value separator are dropped, and for a repeated key
                    // the last value wins.
                    for (chunk in suffix.split(AppHelper.decode("&")) as List<String>) {
                        if (chunk.contains(AppHelper.decode("="), false)) {
                            val (k, v) = chunk.split(AppHelper.decode("="), limit = 2) as List<String>
                            params[k] = v
                        }
                    }
                    // Set after parsing, so it replaces any resize value already in the query.
                    params[AppHelper.decode("x-o(ss-)pro*ces+s")] = "image/resize,w_$size"

                    val builder = Uri.parse(prefix).buildUpon()
                    for ((k, v) in params) {
                        // Keys and values are decoded first because appendQueryParameter encodes
                        // them again.
                        builder.appendQueryParameter(Uri.decode(k), Uri.decode(v))
                    }

                    // Sampled statistics report
                    if (AppRuntime.initialized && ReportConfig.sampleRate > 0) {
                        val report = ServiceLocator.lookup(AppHelper.decode("gli(de_)enh*anc+e_o,ss")) as ReportBuilder
                        val urlKey = AppHelper.decode("url")
                        try {
                            // Only the URL's path is reported; if the string can't be parsed by
                            // URL, the full string is reported instead.
                            path = URL(path).path
                        } catch (e: Exception) {
                        }
                        report.put(urlKey, path)
                        report.put(AppHelper.decode("wid(th"), size.toString())
                        report.sendWithPercent(ReportConfig.sampleRate)
                    }

                    path = builder.build().toString()
                }

                log("format, fix: $path")
                return path
            }
        }

        return url
    }

    private fun log(message: String) {
        if (logEnabled) Log.i(AppHelper.decode("OSS(For)mat*ter"), message)
    }
}
