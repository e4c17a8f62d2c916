/*
 * Lazily builds one shared download client under a lock, with redirects, retries and caching on,
 * plus a LogInterceptor.
 */
package app.api2

import app.http.ClientProvider as HttpClientBuilder

internal object SharedClientHolder {
    val downloadClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpClientBuilder().apply {
            redirectsEnabled = true
            retryEnabled = true
            cacheEnabled = true
            addInterceptor(LogInterceptor())
        }.build()
    }

}
