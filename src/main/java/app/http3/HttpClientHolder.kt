/*
 * Holds one OkHttpClient, built on first access of lazyClient. The SYNCHRONIZED mode makes
 * concurrent first calls share one instance.
 */
package app.http3

import app.text.AppHelper
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object HttpClientHolder {
    @JvmField
    val lazyClient: Lazy<OkHttpClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Evaluated for their side effects only; the results are not used.
        AppHelper.removeMarkers("soc(ial)-ga*me-+eng,ine-:Lo.gPr/int0Int1erc2ept3or")
        Charset.forName(AppHelper.removeMarkers("UTF(-8"))
        // Every call passes through ErrorInterceptor, follows redirects and retries on connection
        // failure. Connecting gives up after 15 seconds.
        OkHttpClient.Builder()
            .addInterceptor(ErrorInterceptor())
            .retryOnConnectionFailure(true)
            .followRedirects(true)
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
