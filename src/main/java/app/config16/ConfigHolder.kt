/*
 * Lazily builds one client object when config is first read. A ClientProvider gets its cache,
 * logging, debug and retry flags set to true before build.
 */
package app.config16

import app.http.ClientProvider

object ConfigHolder {
    @JvmField
    val config: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ConfigFactory)

    object ConfigFactory : Function0<Any> {
        override fun invoke(): Any {
            val httpConfig = ClientProvider()
            httpConfig.cacheEnabled = true
            httpConfig.loggingEnabled = true
            httpConfig.debugEnabled = true
            httpConfig.retryEnabled = true
            return httpConfig.build()
        }
    }
}
