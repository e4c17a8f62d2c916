/*
 * Lazily builds one OkHttp client shared across callers, under a lock, adding LogInterceptor
 * before RequestLogInterceptor.
 */
package app.api2

import app.intercept.RequestLogInterceptor
import okhttp3.OkHttpClient

internal object OkHttpClientHolder {
    val httpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder()
            .addInterceptor(LogInterceptor())
            .addInterceptor(RequestLogInterceptor())
            .build()
    }

}
