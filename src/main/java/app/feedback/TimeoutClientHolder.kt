/*
 * Holds one shared OkHttpClient, built lazily under a lock, with ResponseLogInterceptor and
 * 60-second connect, read and write timeouts.
 */
package app.feedback

import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import okhttp3.OkHttpClient

object TimeoutClientHolder {
    val client: OkHttpClient by lazy(SYNCHRONIZED) {
        OkHttpClient.Builder().addInterceptor(ResponseLogInterceptor()).connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build()
    }
}
