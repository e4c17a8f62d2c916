/*
 * Rewrites a URL so its host becomes the host's first label followed by a domain read from
 * KvStore. The other URL parts are kept as OkHttp parsed them.
 */
package app.audio2

import app.storage.KvStore
import app.strings.StringUtils2
import app.text.AppHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlRewriter {

    /**
     * Kotlin lazy reads the stored domain once on first use and keeps it for the life of the
     * process, so later KvStore changes are not seen.
     */
    val domainLazy = lazy(DomainSupplier)

    object DomainSupplier : () -> String {
        override fun invoke(): String {
            return KvStore.getStringOrEmpty(AppHelper.decode("use(r_a)vat*ar_+dom,ain-s"))
        }
    }

    /**
     * Replaces the host with its first label joined to the configured domain;
     * returns the input unchanged when it cannot be rewritten.
     */
    fun rewriteHost(url: String?): String? {
        // Null or blank input returns null rather than the input.
        if (url == null || StringUtils2.isBlank(url)) {
            return null
        } else {
            try {
                val httpUrl = url.toHttpUrlOrNull()
                if (httpUrl != null) {
                    // Only hosts that pass this suffix check are rewritten; all others fall
                    // through, and the original string is returned.
                    if (StringUtils2.endsWith(httpUrl.host, AppHelper.decode("."), false)) {
                        // Example: the host a.b.c gives the label a, and the new host is a, a dot,
                        // then the stored domain.
                        val frontStr = StringUtils2.split(httpUrl.host, '.')[0]
                        val re = httpUrl.newBuilder()
                            .host(frontStr + "." + domainLazy.value)
                            .build()
                        Logger.debug(
                            AppHelper.decode("xhs(-Av)ata*rUt+ils"),
                            AppHelper.decode("fro(ntS)tr=") + frontStr +
                                AppHelper.decode(",ol(dUr)l=") + httpUrl.host +
                                AppHelper.decode(",ne(wUr)l=") + re.host +
                                AppHelper.decode(",ur(l=") + re
                        )
                        return re.toString()
                    }
                }
            } catch (exception: Exception) {
                // Errors, such as a host the builder rejects, are printed, and the original url is
                // returned.
                exception.printStackTrace()
            }
           return url
        }
    }
}
