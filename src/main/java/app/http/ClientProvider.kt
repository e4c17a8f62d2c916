package app.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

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

    /**
     * Whether the client runs with timeouts. The service builder (HttpServiceBuilder.create) gives
     * every client its 20-second connect, read and write timeouts, so, like loggingEnabled and
     * gzipEnabled, this records the setting; the seconds themselves are the fields below.
     */
    @JvmField var timeoutEnabled = false

    /** Whether the client is built for debugging. */
    @JvmField var debugEnabled = false

    /** Timeouts in seconds; 0 keeps OkHttp's default. */
    @JvmField var connectTimeout = 0L
    @JvmField var readTimeout = 0L
    @JvmField var writeTimeout = 0L
    @JvmField var callTimeout = 0L

    /** One timeout in seconds for connecting, reading and writing: setting it sets all three. */
    var timeout: Long
        get() = connectTimeout
        set(value) {
            connectTimeout = value
            readTimeout = value
            writeTimeout = value
        }

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun defaultClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        interceptors.forEach { builder.addInterceptor(it) }
        builder.retryOnConnectionFailure(retryEnabled && !fastFail)
        builder.followRedirects(redirectsEnabled)
        if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
        if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.SECONDS)
        if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.SECONDS)
        if (callTimeout > 0) builder.callTimeout(callTimeout, TimeUnit.SECONDS)
        return builder.build()
    }

    /** The client made from these settings. */
    fun build(): OkHttpClient = defaultClient()
}
