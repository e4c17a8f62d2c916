package app.config16

import app.abtest.ABTestRequest

object ConfigHolder {
    /**
     * Built once on first access; the synchronized lazy makes concurrent first readers share a
     * single instance.
     */
    val config: Any by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ConfigFactory)

    object ConfigFactory : Function0<Any> {
        override fun invoke(): Any {
            val httpConfig = ABTestRequest()
            httpConfig.cacheEnabled = true
            httpConfig.logEnabled = true
            httpConfig.debugEnabled = true
            httpConfig.retryEnabled = true
            return httpConfig.build()
        }
    }
}
