/*
 * Holds one shared OkHttpClient, built on first access under a lock, with redirects, retries,
 * caching and ResponseLogInterceptor enabled.
 */
package app.feedback

import app.http.ClientProvider as HttpClientBuilder
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import okhttp3.OkHttpClient

object ClientHolder {
    val client: OkHttpClient by lazy(SYNCHRONIZED) {
        HttpClientBuilder().apply {
            redirectsEnabled = true
            retryEnabled = true
            cacheEnabled = true
            addInterceptor(ResponseLogInterceptor())
        }.build()
    }
}
