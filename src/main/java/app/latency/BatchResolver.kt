/*
 * Measures the delay of each domain group's hosts and reorders each group's list by those delays,
 * with unmatched hosts ranked as -1. resolve processes API groups in parallel first, then non-API
 * groups, so that flags stored in pingResultMap under a group tag are in place before non-API
 * groups with the same tag read them. Each probe goes through resolveBatch, which blocks on
 * ProbeRunner and wraps the returned list in a ConnectResult. storeResults merges the per-host
 * success flags into one shared map under a lock. The returned pair holds that map and the summed
 * delay divided by the count of successful probes.
 */
package app.latency

import app.backup.DomainGroup
import app.backup.BackupDomainMap
import app.batch2.ParallelForEach
import app.domain.ConnectInfo
import app.domain.ConnectResult
import app.domain.DomainResolver
import app.text.StringDecoder
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging2.DomainLogger

class BatchResolver : DomainResolver {
    /**
     * logTag is used only with DomainLogger; state supplies the TestLogger label and is handed to
     * the probe and availability coroutines.
     */
    val logTag = StringDecoder.decode("Ech(oDo)mai*nSo+rte,r")
    val state = TestConfig()

    override fun isAvailable(): Boolean {
        // Blocks the calling thread until ResultLogCoroutine, built with the shared state,
        // produces the answer.
        return runBlocking(EmptyCoroutineContext, ResultLogCoroutine(state, null) as suspend CoroutineScope.() -> Boolean)
    }

    /**
     * Does nothing; resolve keeps no state between calls apart from the group lists it rewrites.
     */
    override fun refresh() {
    }

    override fun resolve(domainMap: BackupDomainMap): Pair<Map<String, Boolean>, Long> {
        val tm = System.currentTimeMillis()
        val entries = domainMap.entries
        val resultMap = LinkedHashMap<String, Boolean>()
        // pingResultMap is synchronized because parallel sortEntry calls write and read it;
        // resultMap is guarded instead by the lock in storeResults.
        val pingResultMap = Collections.synchronizedMap(LinkedHashMap<String, Boolean>())
        // Every delay is added, failures included as -1, while successCount counts only delays
        // other than -1. For delays 100, 200 and -1 the sum is 299 and the count is 2, giving 149.
        val averageDelayMs = AtomicLong(0)
        val successCount = AtomicInteger(0)
        runBlocking {
            withContext(Dispatchers.Default) {
                // Entries whose echo API group already answered are sorted by plain domain, the rest via echo
                val sortEntry: (Map.Entry<String, DomainGroup>) -> Any? = sort@{ entry ->
                    val list = entry.value.list
                    // A group with a null list falls through to null and contributes no results.
                    if (list != null) {
                        DomainLogger.debug(
                            logTag,
                            StringDecoder.decode("rea(dy )sor*t: +tag,=") + entry.value.domainGroupTag +
                                StringDecoder.decode(" da(ta=") + list +
                                StringDecoder.decode(" ec(hoA)piR*esu+lt=") + pingResultMap
                        )
                        // Reached only when an earlier API group with this tag recorded a
                        // successful first probe.
                        if (pingResultMap[entry.value.domainGroupTag] == true) {
                            if (!entry.value.isApi) {
                                // A null domain maps to the default key, and the filter then drops
                                // null or empty domains; duplicate domains collapse into one key,
                                // so each host is probed once.
                                val domains = list.associateBy { it.domain ?: StringDecoder.decode("") }
                                val dnsHostMap = domains.filter { !it.value.domain.isNullOrEmpty() }
                                val sr = resolveBatch(dnsHostMap.keys, false)
                                val results = sr.results
                                results.forEach {
                                    if (it.delayMs != -1L) {
                                        // 统计
                                        successCount.getAndIncrement()
                                    }
                                    averageDelayMs.addAndGet(it.delayMs)
                                }
                                // 更新排序结果
                                if (list.size > 1) {
                                    // Hosts without a matching result sort as -1, which places
                                    // them after every measured host.
                                    entry.value.list = list.sortedByDescending { dnsUrl ->
                                        sr.results.find { info -> dnsUrl.domain == info.host }?.delayMs ?: -1L
                                    }
                                }
                                storeResults(results, resultMap)
                                return@sort sr
                            }
                            // An API group whose tag is already marked reachable is logged and
                            // returns Unit without being probed again.
                            DomainLogger.error(logTag, StringDecoder.decode("dom(ain) so*rt +err,or:- ") + entry)
                            return@sort Unit
                        }
                        // Other groups are probed by the full URL that buildUrl produces, with
                        // isApi set to true.
                        val dnsUrls = list.associateBy { it.buildUrl(StringDecoder.decode("")) }
                        val sortDelayMar = resolveBatch(dnsUrls.keys, true)
                        val results = sortDelayMar.results
                        // Only the first result of an API group with a non-empty tag decides that
                        // tag's flag.
                        if (entry.value.isApi && entry.value.domainGroupTag.isNotEmpty() && results != null) {
                            val keyResult = results.firstOrNull()
                            if (keyResult != null) {
                                pingResultMap[entry.value.domainGroupTag] = keyResult.delayMs != -1L
                            }
                        }
                        results.forEach {
                            if (it.delayMs != -1L) {
                                // 统计
                                successCount.getAndIncrement()
                            }
                            averageDelayMs.addAndGet(it.delayMs)
                        }
                        // 更新排序结果
                        if (list.size > 1) {
                            entry.value.list = list.sortedByDescending { dnsUrl ->
                                sortDelayMar.results.find { info ->
                                    val finUrl = dnsUrl.buildUrl("")
                                    // The URL is rebuilt for each comparison so that it matches
                                    // the keys that were probed.
                                    finUrl == info.host
                                }?.delayMs ?: -1L
                            }
                        }
                        if (results != null) {
                            storeResults(results, resultMap)
                            return@sort Unit
                        }
                    }
                    null
                }
                val apiEntries = entries.filter { it.value.isApi }
                // withContext suspends until every API entry has finished, so normal entries see
                // all flags set by API groups.
                withContext(Dispatchers.Default, ParallelForEach(apiEntries, { sortEntry(it as Map.Entry<String, DomainGroup>) }, null) as suspend CoroutineScope.() -> Unit)
                val normalEntries = entries.filter { !it.value.isApi }
                withContext(Dispatchers.Default, ParallelForEach(normalEntries, { sortEntry(it as Map.Entry<String, DomainGroup>) }, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        DomainLogger.debug(
            logTag,
            StringDecoder.decode("ech(oAp)iRe*sul+t=") + pingResultMap +
                StringDecoder.decode(" ti(meC)ons*umi+ng=") + (System.currentTimeMillis() - tm) + "ms"
        )
        return Pair(
            resultMap,
            (averageDelayMs.get() / max(1, successCount.get())).coerceAtLeast(-1)
        )
    }

    /**
     * Blocks its thread until all probes finish, even when it is called from the Default
     * dispatcher workers inside resolve.
     */
    fun resolveBatch(host: Set<String>, isApi: Boolean): ConnectResult {
        val tag = state.label
        TestLogger.log(tag, StringDecoder.decode("---(---)---*---+---,-------.---/---0---1---2---3---"))
        TestLogger.log(
            tag,
            StringDecoder.decode("rea(dy )sor*tDo+mai,n: -hos.ts=") + host + StringDecoder.decode(" us(eEc)ho=") + isApi
        )
        val result = runBlocking<List<ConnectInfo>>(EmptyCoroutineContext, ProbeRunner(host, isApi, state, null) as suspend CoroutineScope.() -> List<ConnectInfo>)
        val sr = ConnectResult(result)
        TestLogger.log(tag, StringDecoder.decode("sor(tDo)mai*n r+esu,lt:- ") + sr)
        return sr
    }

    companion object {
        private fun storeResults(
            result: List<ConnectInfo>,
            resultMap: LinkedHashMap<String, Boolean>
        ) {
            synchronized(resultMap) {
                result.forEach {
                    // A later result for the same host overwrites the earlier one; true means the
                    // delay was not -1.
                    resultMap.put(it.host, it.delayMs != -1L)
                }
            }
        }
    }
}
