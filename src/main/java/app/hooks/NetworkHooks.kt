/*
 * Lets a lazily loaded HttpClientConfig replace an OkHttp client's Dns and EventListener or add an
 * interceptor; each hook keeps the caller's own value when no config was loaded.
 */
package app.hooks

import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.OkHttpClient

object NetworkHooks {

    // Looks up the HttpClientConfig implementation once, on first use
    @JvmField
    val serviceLazy = lazy(ServiceInitializer)

    @JvmStatic
    fun resolveDns(dns: Dns): Dns {
        return serviceLazy.value.config?.getDns() ?: dns
    }

    @JvmStatic
    fun resolveEventListener(listener: EventListener): EventListener {
        return serviceLazy.value.config?.getEventListener() ?: listener
    }

    @JvmStatic
    fun installInterceptor(builder: OkHttpClient.Builder) {
        val interceptor = serviceLazy.value.config?.getInterceptor()
        // Without a config interceptor the builder is left untouched.
        if (interceptor != null) {
            builder.addInterceptor(interceptor)
        }
    }
}
