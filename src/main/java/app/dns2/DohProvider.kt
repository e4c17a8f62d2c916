/*
 * Wraps one DNS backend, created lazily on the first resolve, and turns each lookup into a Result.
 * Successful address lists go to DnsCache. An analytics event is sent only when a host's success
 * or failure differs from its last recorded outcome.
 */
package app.dns2

import android.util.LruCache
import app.text.AppHelper
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class DohProvider(
    val config: DnsProviderType, // 服务器类型
    private val dnsFactory: () -> Dns    // 延迟创建器
) {
    // 懒加载 Dns 实例
    private val dnsLazy by lazy { dnsFactory() }

    // 记录每个域名上一次的解析结果，用于过滤重复上报
    private val cache by lazy { LruCache<String, Boolean>(DohLogger.cacheSize) }

    fun resolve(host: String): Result<List<InetAddress>> {
        val result = runCatching {
            val list = dnsLazy.lookup(host)
            // An empty answer is treated as a failure, so callers never receive a successful empty
            // list.
            if (list.isEmpty()) {
                throw UnknownHostException(
                    AppHelper.removeMarkers("DNS(-") + config.typeName +
                        AppHelper.removeMarkers(" re(tur)ned* no+ ad,dre-sse.s f/or ") + host
                )
            }
            list // 返回 List
        }
        // Locking on this instance keeps the compare-then-put on the history cache atomic across
        // concurrent resolves.
        synchronized(this) {
            val isSuccess = result.isSuccess
            result.getOrNull()?.let { list ->
                DnsCache.cacheAddresses(host, list)
            }
            // Filter out noise: only report when the result differs from the previous one
            if (cache[host] != isSuccess) {
                val reason = result.exceptionOrNull()?.let { "${it::class.simpleName}(${it.message})" }
                    ?: AppHelper.removeMarkers("")

                DohLogger.newEvent(AppHelper.removeMarkers("fl_(dns)_se*rve+r_r,eso-lve._re/sul0t"))
                    .put(AppHelper.removeMarkers("hos(tna)me"), host)
                    .put(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers(if (isSuccess) "suc(ces)s" else "fai(lur)e"))
                    .put(AppHelper.removeMarkers("rea(son"), reason)
                    .put(AppHelper.removeMarkers("typ(e"), config.typeName)
                    .send()
            }
            cache.put(host, isSuccess)
        }
        return result
    }
}
