/*
 * Lazily builds one shared client from a ClientProvider, with caching, gzip and retry turned on
 * and all four timeouts set to 60. It is built once, under a lock, on first access.
 */
package app.config5

import app.http.ClientProvider

val settings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    ClientProvider().apply {
        cacheEnabled = true
        gzipEnabled = true
        retryEnabled = true
        connectTimeout = 60
        readTimeout = 60
        writeTimeout = 60
        callTimeout = 60
    }.build()
}
