/*
 * Keeps per-key request counts in memory and uploads them as one JSON batch. recordRequest bumps a
 * key's counters by flag and by time bucket. flush samples whether to send, empties the cache,
 * then reschedules itself. A failed upload merges its batch back through restore, and all three of
 * these lock the same object, so counts never change mid-snapshot.
 */
package app.report2

import android.os.HandlerThread
import app.deviceinfo.DeviceInfoCollector
import app.device5.JsonUtils
import retrofit2.Call as Call2
import retrofit2.Callback as Callback2
import retrofit2.Response as Response2
import app.stats.RequestStats
import app.text.AppHelper
import app.upload.ReportService
import app.upload.toHttp
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

object ReportCache {
    /**
     * Background thread at priority 1 whose looper drives BillingManager. It is created and
     * started on the first scheduleFlush.
     */
    private val handler = lazy {
        val thread = HandlerThread(
            AppHelper.removeMarkers("com(.li)vyr*a.l+ib.,net-tie.r.p/ubl0ish1.re2por3t.R4epo5rtH6and7ler"),
            1
        )
        thread.start()
        BillingManager(thread.looper)
    }

    private val cache = ConcurrentHashMap<String, RequestStats>()
    /**
     * Fixed after first use as reportUrl followed by appId. It throws if networkInfo is still null
     * at that point.
     */
    private val endpoint = lazy {
        "${DeviceInfoCollector.networkInfo!!.reportUrl}${DeviceInfoCollector.networkInfo!!.appId}"
    }

    @Synchronized
    fun recordRequest(
        key: String,
        isIntranet: Boolean? = null,
        isForeground: Boolean? = null,
        isFromCache: Boolean? = null,
        timeFrame: Long
    ) {
        // 地址为空，则不上报
        if (endpoint.value.isBlank()) return
        val stat = cache[key] ?: RequestStats()

        // Only the first true flag counts, and null counts as false. A request marked both
        // intranet and foreground adds only to intranetCount.
        when {
            isIntranet ?: false -> stat.intranetCount = stat.intranetCount + 1
            isForeground ?: false -> stat.foregroundCount = stat.foregroundCount + 1
            isFromCache ?: false -> stat.fromCacheCount = stat.fromCacheCount + 1
        }

        // Bucket bounds are inclusive: 200 goes to the first bucket and 201 to the second.
        // Anything outside 0..5000, negative values included, lands in rangeOver5000Count.
        when (timeFrame) {
            in 0..200 -> stat.range0To200Count = stat.range0To200Count + 1
            in 201..500 -> stat.range201To500Count = stat.range201To500Count + 1
            in 501..1000 -> stat.range501To1000Count = stat.range501To1000Count + 1
            in 1001..2000 -> stat.range1001To2000Count = stat.range1001To2000Count + 1
            in 2001..5000 -> stat.range2001To5000Count = stat.range2001To5000Count + 1
            else -> stat.rangeOver5000Count = stat.rangeOver5000Count + 1
        }
        stat.totalCount = stat.totalCount + 1
        stat.key = key
        val added = cache.put(key, stat) == null

        // When a new key brings the cache to 200 distinct keys, the batch is flushed without
        // waiting for the timer.
        if (added && cache.size == 200) {
            flush()
        }
    }

    /**
     * The counts waiting for the next upload, as flush would send them (JSON); empty when none
     * wait. LaunchHelper.initLogConfig starts the flush timer only when some wait.
     */
    val stringData: String
        get() = if (cache.isEmpty()) "" else JsonUtils.toJson(cache.map { it.value }.toList())

    /**
     * Keeps at most one message 9999 pending, so repeated calls while one waits neither add timers
     * nor shorten the wait.
     */
    fun scheduleFlush(delay: Long) {
        if (!handler.value.hasMessages(9999)) {
            handler.value.sendEmptyMessageDelayed(9999, delay)
        }
    }

    @Synchronized
    fun flush() {
        try {
            if (cache.isEmpty()) return

            // nextInt(101) draws 0..100, so a samplePercent of 30 sends on 31 of 101 draws. A
            // value of 100 always sends.
            val shouldUpload =
                (DeviceInfoCollector.networkInfo!!.samplePercent >= Random.nextInt(101))
            if (shouldUpload) {
                // The sent counts are taken out of the cache here and put back if the upload
                // fails, so a failed upload leaves the stats for the next flush.
                val report = JsonUtils.toJson(cache.map { it.value }.toList())
                if (report.isBlank() || endpoint.value.isBlank()) return

                val uploader =
                    (DeviceInfoCollector.networkInfo!!.reportUrl.toHttp() as ReportService)
                // Snapshot taken before clearing. Later recordRequest calls create fresh
                // RequestStats, which leaves the batch objects untouched for restore.
                val batch = cache.toMap()
                cache.clear()
                uploader.upload(endpoint.value, report).enqueue(UploadCallback(batch))
            } else {
                // A batch not picked by sampling is dropped.
                cache.clear()
            }
        } catch (e: Exception) {
            // a failed attempt is retried on the next scheduled flush
        } finally {
            // Runs on every path, early returns included, so the timer keeps going. For example,
            // retrySeconds 30 gives 30000 ms, multiplied as a Long.
            scheduleFlush(DeviceInfoCollector.networkInfo!!.retrySeconds * 1000L)
        }
    }

    @Synchronized
    private fun restore(batch: Map<String, RequestStats>) {
        // A key missing from the cache gets the sent object back. Otherwise the counts are added:
        // sent totalCount 5 plus a new 2 gives 7. Restoring does not check the 200-key flush.
        for ((key, sent) in batch) {
            val stat = cache[key]
            if (stat == null) {
                cache[key] = sent
                continue
            }
            stat.intranetCount = stat.intranetCount + sent.intranetCount
            stat.foregroundCount = stat.foregroundCount + sent.foregroundCount
            stat.fromCacheCount = stat.fromCacheCount + sent.fromCacheCount
            stat.range0To200Count = stat.range0To200Count + sent.range0To200Count
            stat.range201To500Count = stat.range201To500Count + sent.range201To500Count
            stat.range501To1000Count = stat.range501To1000Count + sent.range501To1000Count
            stat.range1001To2000Count = stat.range1001To2000Count + sent.range1001To2000Count
            stat.range2001To5000Count = stat.range2001To5000Count + sent.range2001To5000Count
            stat.rangeOver5000Count = stat.rangeOver5000Count + sent.rangeOver5000Count
            stat.totalCount = stat.totalCount + sent.totalCount
        }
    }

    private class UploadCallback(private val batch: Map<String, RequestStats>) : Callback2<Unit> {
        override fun onFailure(call: Call2<Unit>, t: Throwable) {
            restore(batch)
        }

        override fun onResponse(call: Call2<Unit>, response: Response2<Unit>) {
            // A non-2xx status also puts the batch back.
            if (!response.raw().isSuccessful) {
                restore(batch)
            }
        }
    }
}
