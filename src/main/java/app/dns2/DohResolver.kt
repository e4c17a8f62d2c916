/*
 * Implements CustomDns by racing several DoH providers and keeping a 20-second in-memory answer
 * cache per host. lookup checks a feature flag, then the cache, then raceLookup, and finally
 * config.cacheDoh as a fallback. The outcome is reported through DohLogger, with repeated reports
 * suppressed per host. raceLookup starts one coroutine per provider and blocks the calling thread
 * on a latch until the first success or until every attempt has finished.
 */
package app.dns2

import android.os.SystemClock
import android.util.LruCache
import app.crash.service.FeatureFlags
import app.text.AppHelper
import data.CustomDns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withTimeout
import okhttp3.Dns

/**
 * 🚀 DNS 解析入口 (多个 DoH 服务竞速)
 */
class DohResolver(private val config: DnsProviders) : CustomDns {

    private val scope = CoroutineScope(Dispatchers.IO)

    // 缓存: Host -> (Timestamp, List<IP>)
    private val cache = ConcurrentHashMap<String, Pair<Long, List<InetAddress>>>()

    // LRU cache for DNS analytics check (avoid duplicate reports)
    private val resultHistory = LruCache<String, Boolean>(30)

    private fun reportFailure(domain: String) {
        synchronized(resultHistory) {
            // Reports when the host has no entry or its last report was a success, so repeated
            // failures send only one event.
            if (resultHistory[domain] != false) {
                DohLogger.newEvent(AppHelper.removeMarkers("fl_(dns)_fi*nal+_re,sol-ve_.res/ult"))
                    .put(AppHelper.removeMarkers("hos(tna)me"), domain)
                    .put(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("fai(lur)e"))
                    .send()
                resultHistory.put(domain, false)
            }
        }
    }

    private fun reportSuccess(domain: String, ips: List<InetAddress>, provider: DnsProviderType) {
        synchronized(resultHistory) {
            if (resultHistory[domain] != true) {
                DohLogger.newEvent(AppHelper.removeMarkers("fl_(dns)_fi*nal+_re,sol-ve_.res/ult"))
                    .put(AppHelper.removeMarkers("hos(tna)me"), domain)
                    .put(AppHelper.removeMarkers("ips"), ips.map { it.hostAddress }.toString())
                    .put(AppHelper.removeMarkers("typ(e"), provider.typeName)
                    .send()
                resultHistory.put(domain, true)
            }
        }
    }

    /**
     * 核心查询逻辑: Cache -> Race -> Fallback
     */
    override fun lookup(hostname: String): List<InetAddress> {
        // 1. Kill-Switch Check
        if (!FeatureFlags.instance.isEnabled(AppHelper.removeMarkers("enh(anc)e_d*ns"))) {
            // With the flag off, lookups go straight to the system resolver and skip caching and
            // reporting.
            return Dns.SYSTEM.lookup(hostname)
        }

        val providerList = listOf(
            config.defaultDoh,
            config.cloudflareDoh,
            config.googleDoh,
            config.cloudflareIpDoh,
            config.quad9Doh
        ) + DohLogger.emptyList

        // 2. Cache Check
        val result = synchronized(hostname) {
            cache[hostname]?.let { (ts, ips) ->
                if (SystemClock.elapsedRealtime() - ts < 20_000L) {
                    // Returns from lookup itself, so cache hits are not reported.
                    return ips
                }
                cache.remove(hostname)
            }

            // 🚀 竞速
            // 尝试用 DoH 服务器列表解析
            val raceResult = runCatching { raceLookup(hostname, providerList) }.getOrNull()

            if (raceResult != null) {
                // Race 成功，存入动态缓存
                cache[hostname] = SystemClock.elapsedRealtime() to raceResult.second
            }
            raceResult
        }

        // 如果不成功，继续由最后的底线后备承载
        val res: Pair<DnsProviderType, List<InetAddress>>? = result ?: config.cacheDoh.resolve(hostname).getOrNull()?.let { config.cacheDoh.config to it }

        // The negation binds to isNullOrEmpty, so this is true only when res exists and holds at
        // least one address.
        if (!res?.second.isNullOrEmpty() == true) { // Check non-empty result
            reportSuccess(hostname, res!!.second, res.first)
            return res.second
        } else {
            reportFailure(hostname)
            // Failure yields an empty list rather than an exception.
            return emptyList()
        }
    }

    /**
     * 🏁 赛跑逻辑: 第一个成功返回的服务器胜出
     */
    private fun raceLookup(hostname: String, providerList: List<DohProvider>): Pair<DnsProviderType, List<InetAddress>> {
        if (providerList.isEmpty()) {
            throw UnknownHostException(AppHelper.removeMarkers("DNS( ra)ce *of +emp,ty -doh. li/st"))
        }

        val result = Ref.ObjectRef<Pair<DnsProviderType, List<InetAddress>>>()
        val latch = CountDownLatch(1)
        val jobs = providerList.map { provider ->
            scope.async {
                // Each provider gets at most 20 seconds. Only a successful Result records the
                // provider and releases the latch.
                withTimeout(20_000L) {
                    provider.resolve(hostname)
                }.onSuccess { ips ->
                    result.element = provider.config to ips
                    latch.countDown()
                }
            }
        }

        // 用另一个协程等待全部请求结束，避免全部失败时一直阻塞
        val timeoutJob = scope.async {
            // joinAll waits for every attempt, whether it succeeded or not, so the latch is
            // released even when no provider succeeds.
            jobs.joinAll()
            latch.countDown()
        }
        timeoutJob.start()

        latch.await()
        // The waiter is no longer needed once the latch has opened; remaining provider attempts
        // are not cancelled here.
        timeoutJob.cancel(null)

        val element = result.element
        // A null element means the waiter released the latch after all providers finished without
        // success.
        if (element == null) {
            val message = "DNS(-Dy)nam*ic +ret,urn-ed .no /add0res1ses2 fo3r $hostname"
            DohLogger.logDebug(AppHelper.removeMarkers("Dns(Res)olv*eSe+rve,r"), message)
            throw UnknownHostException(message)
        }
        return element
    }

}
