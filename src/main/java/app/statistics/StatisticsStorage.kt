package app.statistics

import app.api.ApiResponse
import app.cache.CacheEntry
import app.config5.ApiFactory
import app.config5.LogApi
import app.config6.LogBatch
import app.context.AppRuntime
import app.empty.AppUtils
import app.log.TaskExecutor
import com.alnera.lib.statistics.db.StatisticsDataBase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Semaphore

/**
 * The statistics batch being filled, the records kept in memory while the database can't be written, and their upload.
 */
object StatisticsStorage {

    private val batch = LogBatch()
    private val memoryCache = ArrayList<CacheEntry>()
    // time indexes of stored records whose upload has not answered yet, so a second flush does not send them again
    private val inFlight = HashSet<Long>()

    fun getBatch(): LogBatch = batch

    fun getMemoryCache(): ArrayList<CacheEntry> = memoryCache

    /**
     * An immediate batch is sent at once (kept in the database if that fails); otherwise it is stored for uploadPending.
     */
    fun uploadBatch(logBatch: LogBatch, priority: Int, immediate: Boolean) {
        val json = logBatch.serialize()
        if (json.isEmpty()) return
        val record = CacheEntry()
        record.timeIndex = System.currentTimeMillis()
        record.dataJson = json
        record.priority = priority
        if (immediate) {
            TaskExecutor.execute { permit -> processEntry(record, permit, true) }
        } else {
            store(record)
        }
    }

    /** Sends the stored records (BatchUploader) and those kept in memory, each under a TaskExecutor permit. */
    fun uploadPending() {
        StatisticsDataBase.Accessor.runSafely(BatchUploader)
        val kept = synchronized(memoryCache) {
            val copy = ArrayList(memoryCache)
            memoryCache.clear()
            copy
        }
        for (record in convertEntries(kept, true)) {
            TaskExecutor.execute { permit -> processEntry(record, permit, true) }
        }
    }

    /** The cache rows that carry data; stored rows already being sent are skipped. */
    fun convertEntries(entries: ArrayList<*>, fromMemory: Boolean): List<CacheEntry> {
        val records = ArrayList<CacheEntry>()
        synchronized(inFlight) {
            for (entry in entries) {
                if (entry !is CacheEntry || entry.dataJson.isNullOrEmpty()) continue
                if (!fromMemory && !inFlight.add(entry.timeIndex)) continue
                records.add(entry)
            }
        }
        return records
    }

    /**
     * Sends one record and releases the permit when it answers. A sent stored record is deleted; a record from memory
     * that fails is written to the database, and a flush is scheduled again while the network is up.
     */
    fun processEntry(record: CacheEntry, permit: Semaphore, fromMemory: Boolean) {
        val config = AppRuntime.instance.config
        val url = "${config?.baseUrl}${config?.appId}"
        val api = ApiFactory.getInstance() as LogApi
        api.sendLog(url, AppUtils.encrypt(record.dataJson)).enqueue(UploadCallback(record, permit, fromMemory))
    }

    /**
     * The answer to one record's upload, which StorageFailureTask (the first commit's failure step,
     * reading [logs], [semaphore] and [fromMemory]) takes as its state. A sent stored record is
     * deleted; on failure a stored record leaves the in-flight set and StorageFailureTask writes a
     * record from memory to the database, releases the permit and schedules a flush again while the
     * network is up.
     */
    class UploadCallback(
        @JvmField val logs: CacheEntry,
        @JvmField val semaphore: Semaphore,
        @JvmField val fromMemory: Boolean
    ) : Callback<ApiResponse<Any>> {
        override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
            if (response.isSuccessful) {
                if (!fromMemory) {
                    StatisticsDataBase.Accessor.runSafely { dao -> dao.deleteByTimeIndex(logs.timeIndex) }
                }
                finish(logs, semaphore, fromMemory)
            } else {
                onFailure(call, IllegalStateException(response.code().toString()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
            if (!fromMemory) {
                synchronized(inFlight) { inFlight.remove(logs.timeIndex) }
            }
            StorageFailureTask(this, t).run()
        }
    }

    private fun finish(record: CacheEntry, permit: Semaphore, fromMemory: Boolean) {
        if (!fromMemory) {
            synchronized(inFlight) { inFlight.remove(record.timeIndex) }
        }
        permit.release()
    }

    // the database first; while it can't be written the record waits in memory (MemoryCacheSaver writes it later)
    private fun store(record: CacheEntry) {
        if (StatisticsDataBase.Accessor.runSafely(RecordCommitter(record)) == null) {
            synchronized(memoryCache) { memoryCache.add(record) }
        }
    }
}
