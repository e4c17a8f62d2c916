package app.download3

import app.cache7.CacheSpan
import app.cache7.SpanCache
import app.download.db.ThreadInfo
import app.download2.ProgressListener
import app.download5.DownloadConfig
import app.download5.SpeedMeter
import app.download6.DownloadRequest
import app.logging.logDownload
import com.alnera.lib.downloader.db.DownloadDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * One byte range of an HTTP download task, worked out from its callers: DownloadTask.createParts
 * builds one per stored thread record (or per new slice of the content, plus one per attachment),
 * DownloadTask.download runs [download] for all of them at once and sums their [length]s for the
 * progress, DownloadCoroutine is the body that reads the range from the network into [file], and
 * DownloadProgressListener counts the read bytes into [speedMeter].
 *
 * The range starts at [threadInfo]'s position and is its length long (-1: unknown, read to the
 * end); [downloadedBytes] of it are on disk (-1 once a range of unknown length has been read to
 * its end). [persistProgress] stores that count in the thread record, so a later task resumes the
 * range. A range of the main request also records what is on disk as a download span in the
 * task's span cache ([chunkCache]), which the cache data sources read from.
 */
class ConnectionRegistry(
    @JvmField val request: DownloadRequest,
    savePath: File,
    thread: ThreadInfo,
    private val chunkCache: SpanCache?,
    speedLimiter: SpeedMeter,
    rangeSupported: Boolean,
    lastModified: Long,
    private val referer: String,
    private val tag: String,
    private val database: DownloadDatabase,
) {
    /** The file the range is written into (the task's temporary file or the attachment's). */
    @JvmField
    val file: File = savePath

    /** The stored record of this range. */
    @JvmField
    val threadInfo: ThreadInfo = thread

    /** The task's meter, shared by all its ranges. */
    @JvmField
    val speedMeter: SpeedMeter = speedLimiter

    /** Whether network reads are cut at block borders (the task's rangeSupported). */
    @JvmField
    val alignToBlock: Boolean = rangeSupported

    /** The block size for [alignToBlock] (the task's lastModified field; -1 when unset). */
    @JvmField
    val blockSize: Long = lastModified

    /** Counts the bytes the data source reads into [speedMeter]. */
    @JvmField
    val listener: ProgressListener = DownloadProgressListener(this)

    /** Bytes of the range on disk; starts from the stored record. */
    @JvmField
    var downloadedBytes: Long = thread.readyLength

    /** HTTP failures retried in a row; DownloadCoroutine clears it once the source opens. */
    @JvmField
    var retryCount: Int = thread.retryCount

    /** Set by DownloadCoroutine when it swallowed an HTTP failure to read the range again. */
    @JvmField
    var retrying: Boolean = false

    /** The job [download] runs in; [checkState] stops the reading once it is cancelled. */
    private var job: Job? = null

    /** When the span cache was last brought up to date. */
    private var lastSpanUpdate = 0L

    /** Bytes of this range downloaded so far (-1 once a range of unknown length has ended). */
    val length: Long
        get() = downloadedBytes

    /** Whether the whole range is on disk. */
    private val isComplete: Boolean
        get() = if (threadInfo.length == -1L) downloadedBytes == -1L else downloadedBytes >= threadInfo.length

    /**
     * Reads the rest of the range on the IO dispatcher, again after each HTTP failure that
     * DownloadCoroutine chose to retry (waiting one more second per retry in a row, at most
     * DownloadConfig.getMaxRetryTime()). Failures it does not retry are thrown. Returns whether
     * the whole range is on disk.
     */
    suspend fun download(): Boolean {
        if (isComplete) {
            return true
        }
        job = coroutineContext[Job]
        do {
            retrying = false
            withContext(Dispatchers.IO, DownloadCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            if (retrying) {
                delay(minOf(retryCount * 1000L, DownloadConfig.getMaxRetryTime()))
            }
        } while (retrying)
        logDownload("range done, position=" + threadInfo.position + ", bytes=" + downloadedBytes +
                ", complete=" + isComplete + ", source=" + tag + ", referer=" + referer + ", file=" + file.name)
        return isComplete
    }

    companion object {
        /** Throws CancellationException once the task's job was cancelled (pause, cancel, delete). */
        @JvmStatic
        fun checkState(loader: ConnectionRegistry) {
            loader.job?.ensureActive()
        }

        /**
         * Records the bytes on disk as one download span of [file] in the task's span cache; a
         * forced update always does, others at most every 500 ms. Ranges without a span cache
         * (attachments) and ranges with nothing on disk record nothing.
         */
        @JvmStatic
        fun updateStatus(loader: ConnectionRegistry, force: Boolean) {
            val cache = loader.chunkCache ?: return
            val now = System.currentTimeMillis()
            if (!force && now - loader.lastSpanUpdate < 500L) {
                return
            }
            val bytes = loader.downloadedBytes
            if (bytes <= 0L) {
                return
            }
            loader.lastSpanUpdate = now
            val position = loader.threadInfo.position
            cache.addSpan(
                CacheSpan(
                    cache.key, CacheSpan.SPAN_TYPE_DOWNLOAD, loader.file, position, position, bytes, now, true
                )
            )
        }

        /** Stores the bytes on disk and the retry count in the range's thread record. */
        @JvmStatic
        fun persistProgress(loader: ConnectionRegistry) {
            val info = loader.threadInfo
            info.readyLength = loader.downloadedBytes
            info.retryCount = loader.retryCount
            info.time = System.currentTimeMillis()
            loader.database.fileDao().saveThreads(info)
        }
    }
}
