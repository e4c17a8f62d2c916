package app.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Makes the OkHttp client a service builder uses when none is given, with the interceptors added
 * to it in order.
 */
class ClientProvider {

    val interceptors = ArrayList<Interceptor>()

    /** Whether the client retries a request after a connection failure. */
    @JvmField var retryEnabled = false

    /** Whether the client follows redirects. */
    @JvmField var redirectsEnabled = false

    /** Whether requests are logged. */
    @JvmField var loggingEnabled = false

    /** Whether responses may be cached. */
    @JvmField var cacheEnabled = false

    /** Whether bodies may travel gzip-compressed. */
    @JvmField var gzipEnabled = false

    /** Whether a failed request fails at once rather than being retried. */
    @JvmField var fastFail = false

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun defaultClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        interceptors.forEach { builder.addInterceptor(it) }
        builder.retryOnConnectionFailure(retryEnabled && !fastFail)
        builder.followRedirects(redirectsEnabled)
        return builder.build()
    }
}
