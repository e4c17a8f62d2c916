package net.obtedex

import app.remoteconfig.RemoteConfigManager
import app.text.androidLog
import app.text.removeMarkers
import com.alnera.lib.cyvaren.okhttp.backupdomain.mapUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 拦截器
 * 按域名映射将请求重定向到映射后的地址
 */
object DomainMapInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.run { "$this" }
        "".removeMarkers().androidLog("100(000".removeMarkers())
        return try {
            val mapUrl = url.mapUrl().let {
                // An unchanged URL returns from intercept with the original request. The finally
                // block still runs.
                if (it == url) {
                    return chain.proceed(request)
                }
                it
            }
            // Only the URL changes; method, headers and body come from the original request.
            val requestBuilder = request.newBuilder()
                .url(mapUrl)
                .build()
            chain.proceed(requestBuilder).run {
                "$code".androidLog()
                this
            }
        } finally {
            RemoteConfigManager.started.get()
        }
    }
}
