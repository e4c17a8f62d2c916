package app.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Makes the OkHttp client a service builder uses when none is given, with the interceptors added
 * to it in order.
 */
class ClientProvider {

    val interceptors = ArrayList<Interceptor>()

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun defaultClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        interceptors.forEach { builder.addInterceptor(it) }
        return builder.build()
    }
}
