/*
 * Streams one resource as a series of segments: each segment is read either from a cached span's
 * file or from the network, and a new segment is opened whenever the current one is used up.
 * open() must come first; it calls openAt, which looks up the shared cache index under a lock,
 * drops spans whose files are gone, and picks a file or HTTP source for the next segment. read()
 * reopens at segment ends, rechecks the cache after every 5 MiB fetched from the network, clamps
 * each read to the remaining length and segment, and reports progress. A companion flag and
 * timestamp shared by all instances make network reads wait around priority reads, and a
 * process-wide flag limits the all-zero data report to once.
 */
package app.download2

import android.os.SystemClock
import app.cache7.CacheManager
import app.cache7.CacheSpan
import app.download5.DownloadConfig
import app.download5.DownloadInfoCache
import app.download6.DownloadRequest
import app.logging.logDebugDownload
import app.logging.logErrorDownload
import app.di3.ServiceLocator
import app.log.ComposeUtils
import app.chat.holder.CustomViewHolderFactory
import app.statistics.ReportBuilder
import app.text.removeMarkers
import com.alnera.lib.downloader.exception.DownloadException
import com.alnera.lib.downloader.exception.DownloadFileException
import com.alnera.lib.downloader.exception.DownloadHttpException
import java.io.IOException
import kotlin.math.floor

/**
 * Data source that reads cached spans from their files and uncached ranges from the network.
 *
 * Network reads wait while a priority read is in progress or finished less than 500 ms ago.
 */
class CacheDataSource2(
    private val request: DownloadRequest,
    basePosition: Long,
    maxLength: Long,
    private val alignToBlock: Boolean,
    private val blockSize: Long,
) : DataSource2(ComposeUtils.sdkListener.resolveKey(request), request.url, basePosition, maxLength) {

    /**
     * Source for the current segment; it is replaced and the old one closed each time openAt
     * starts a new segment.
     */
    private var currentSource: DataSource2? = null
    /**
     * Bytes read from the current segment; openAt resets it to 0.
     */
    private var segmentPosition = 0L
    /**
     * Length of the current segment counted from its start rather than an absolute end; -1 leaves
     * reads unbounded by segment, and the initial -1 never equals segmentPosition, so read() does
     * not reopen before open() has run.
     */
    private var segmentEnd = -1L
    /**
     * Bytes delivered since position; position + bytesRead is where the next segment opens.
     */
    private var bytesRead = 0L

    /**
     * One index per key, shared with other readers; every lookup and edit here holds its monitor.
     */
    private val cacheIndex = CacheManager.getOrCreate(key)

    /**
     * Network bytes since the last cache recheck; cache reads do not count.
     */
    private var bytesSinceCleanup = 0L
    private val cleanupThreshold = 5L * 1024 * 1024 // 5MB

    var listener: ProgressListener? = null

    private var readingFromCache = false

    private val useSharedCache = false

    private val throttled = false

    /**
     * Counts only bytes from reads that were entirely zero, for the one-time report.
     */
    private var totalBytesRead = 0L
    private fun openAt(): OpenResult {
        val position = this.position + bytesRead
        val hole = synchronized(cacheIndex) {
            // The lookup position must not be negative.
            require(position >= 0) { removeMarkers("pos(iti)on *les+s <, 0") }
            val searchSpan = CacheSpan.FACTORY.createHole(position, cacheIndex.key)
            var span = cacheIndex.findOverlap(searchSpan)

            // Drop spans whose file no longer exists
            while (span?.file?.exists() != true && span != null) {
                // Removing the stale span and searching again repeats until an overlap with an
                // existing file is found or none is left.
                cacheIndex.removeSpan(span)
                span = cacheIndex.findOverlap(searchSpan)
            }

            // Replace a type-1 span that has not been modified for more than 5 seconds
            if (span?.type == 1) {
                // A type-1 span is replaced only when older than 5000 ms; if rename returns null
                // the old span stays in use.
                val age = System.currentTimeMillis() - span.lastModified
                if (age > 5000) {
                    val renamed = CacheSpan.FACTORY.rename(span)
                    if (renamed != null) {
                        cacheIndex.removeSpan(span)
                        cacheIndex.addSpan(renamed)
                        span = renamed
                    }
                }
            }

            if (span == null) {
                // Fallback to lookup if no exact hit found
                val next = cacheIndex.spans.higher(searchSpan)
                // With no overlap, the next higher span goes into the lookup only when it starts
                // after position; otherwise null is passed.
                span = if (next != null && next.position <= position) {
                    CacheSpan.FACTORY.createLookup(cacheIndex.key, position, null)
                } else {
                    CacheSpan.FACTORY.createLookup(cacheIndex.key, position, next)
                }
            }
            return@synchronized span
        }
        logDebugDownload(
            "${removeMarkers("Mix(Cac)heD*ata+Sou,rce-->o.pen/Nex0tDa1taS2our3ce,4 ge5tSp6an 7pos8iti9on=")}" +
                    "$position${removeMarkers(" re(sul)t t*ype+=")}${hole.type}"
        )
        segmentPosition = 0L
        return if (hole.type == 0) {
            // Not cached: read from the network
            check(hole.position == position) { removeMarkers("res(ult)Spa*n.p+osi,tio-nIn.Tas/k e0rro1r") } // Use check() for internal invariants
            // With alignment the segment runs to the next block boundary rather than the span
            // length: blockSize 1048576 and position 1500000 give floor 1, boundary 2097152,
            // length 597152.
            var segmentLength = hole.length
            if (length != -1L && alignToBlock && blockSize != -1L) {
                val nextBlockStart =
                    (floor(position.toDouble() / blockSize).toLong() + 1) * blockSize
                segmentLength = nextBlockStart - position
            }

            segmentEnd = segmentLength
            // Enforce max length constraints
            if (length != -1L) {
                // Continuing the example with this.position 0 and length 2000000: 1500000 + 597152
                // exceeds 2000000, so segmentEnd becomes 500000.
                val maxAllowedEnd = this.position + length
                if (position + segmentLength > maxAllowedEnd) {
                    segmentEnd = maxAllowedEnd - position
                }
            }
            currentSource = if (useSharedCache) {
                HttpCacheSource(
                    key,
                    cacheIndex,
                    url,
                    position,
                    segmentEnd,
                    request.headers
                )
            } else {
                HttpDataSource(
                    key = key,
                    url = url,
                    position = position,
                    length = segmentEnd,
                    requestHeaders = request.headers
                )
            }
            logDebugDownload(removeMarkers("Mix(Cac)heD*ata+Sou,rce-->o.pen/Nex0tDa1taS2our3ce 4spa5n l6eng7th=") + segmentEnd)
            readingFromCache = false

            // Its result is what openAt returns for network segments.
            val result = currentSource!!.open()
            val source = currentSource!!
            // A source opened from the start without a length limit describes the whole resource
            if (source.position == 0L && source.length == -1L) {
                DownloadInfoCache.updateInfo(request, result)
            }
            result
        } else {
            // Cached span: read from its file
            val bufferPosition = position - hole.position
            segmentEnd = hole.length - bufferPosition

            val file = hole.file
            val filePosition = hole.fileStart + bufferPosition

            currentSource = FileDataSource2(
                key,
                file,
                filePosition,
                segmentEnd
            )
            readingFromCache = true
            // Open the datasource
            try {
                currentSource!!.open()
            } catch (e: DownloadFileException) {
                val prefix = removeMarkers(
                    "ope(n t)he *cac+he ,spa-n f.ile/ er0ror1! "
                )
                logErrorDownload("$prefix$e", null)

                // The unreadable span is removed before retrying, so the recursive openAt either
                // finds another span or falls back to the network; the catch block's value becomes
                // the returned result.
                cacheIndex.removeSpan(hole)
                //Fallback again.
                openAt()
            }
        }

    }

    @Throws(DownloadException::class)
    override fun read(buffer: ByteArray, offset: Int): Int {
        // With a known length, reaching it ends the stream.
        if (length != -1L && bytesRead == length) return -1
        // The offset parameter acts as the requested byte count: it becomes the upper bound passed
        // to source.read.
        var actualLength = offset
        try {
            // After every 5 MiB from the network the index is checked again at the current
            // position; if a span with an existing file now overlaps, the network source is closed
            // and openAt reopens there, so bytes cached meanwhile come from the file.
            if (!readingFromCache && bytesSinceCleanup >= cleanupThreshold) {
                bytesSinceCleanup = 0
                val position = this.position + bytesRead
                val hole = synchronized(cacheIndex) {
                    if (position < 0) return@synchronized null

                    val searchSpan = CacheSpan.FACTORY.createHole(position, cacheIndex.key)
                    var span = cacheIndex.findOverlap(searchSpan)
                    while (span?.file?.exists() != true && span != null) {
                        cacheIndex.removeSpan(span)
                        span = cacheIndex.findOverlap(searchSpan)
                    }
                    span
                }

                if (hole != null) {
                    currentSource?.close()
                    currentSource = null
                    openAt()
                }
            }

            // The current segment is used up, so the next one is opened at position + bytesRead.
            if (segmentEnd == segmentPosition) {
                currentSource?.close()
                currentSource = null
                openAt()
            }
        } catch (e: DownloadHttpException) {
            // A 416 on opening while the length is unknown is taken as end of stream; all other
            // HTTP failures propagate.
            if (e.type == "http_open" && e.httpCode == 416 && length == -1L) {
                return -1
            }
            throw e
        }

        // Null here means open() was never called.
        val source = checkNotNull(currentSource) { removeMarkers("ple(ase) ca*ll +ope,n m-eth.od /fir0st") }
        // Limit reads to the remaining length
        if (length != -1L) {
            actualLength = minOf(length - bytesRead, offset.toLong()).toInt()
        }

        // Limit reads to the end of the current segment
        if (segmentEnd != -1L) {
            actualLength = minOf(segmentEnd - segmentPosition, actualLength.toLong()).toInt()
        }

        // -1 marks the value as not loaded; it is fetched once from the cloud config with default
        // 1 and stored in DownloadConfig for later reads.
        if (DownloadConfig.readTimeout == -1) {
            DownloadConfig.readTimeout =
                CustomViewHolderFactory.getCloudConfig(removeMarkers("bas(e"), removeMarkers("dow(nlo)ad_*sdk"))
                    .getInt(removeMarkers("pla(y_s)tre*am_+pri,or"), 1)
            logDebugDownload("${removeMarkers("con(fig) ge*t p+lay,_st-rea.m_p/rio0r =1 ")}${DownloadConfig.readTimeout}")
        }

        val read = if (DownloadConfig.readTimeout > 0 && !readingFromCache) {
            if (!throttled) {
                // While a priority read runs, each pass sleeps 500 ms; otherwise it sleeps until
                // 501 ms after the last one finished, so 200 ms after it the wait is 301 ms.
                while (lastPriorityReadTime != -1L && (priorityReadActive || SystemClock.uptimeMillis() - lastPriorityReadTime < 500L)) {
                    val waitTime = if (priorityReadActive) 500L else 501L - (SystemClock.uptimeMillis() - lastPriorityReadTime)
                    if (waitTime > 0) Thread.sleep(waitTime) else break
                }
                source.read(buffer, actualLength)
            } else {
                // The flag is cleared in finally so that a failed read cannot leave other sources
                // waiting.
                priorityReadActive = true
                val count = try {
                    source.read(buffer, actualLength)
                } finally {
                    priorityReadActive = false
                }
                lastPriorityReadTime = SystemClock.uptimeMillis()
                count
            }
        } else {
            // Direct read
            source.read(buffer, actualLength)
        }

        if (read > 0 && read <= buffer.size) {
            // Only the bytes just read are checked; an all-zero chunk is logged with the source
            // class and URL.
            val onlyZero = buffer.take(read).all { it == 0.toByte() }
            if (onlyZero) {
                val prefix = removeMarkers(
                    "WAR(NIN)G!!*! r+ead, em-pty. da/ta,0 cu1rDa2taS3our4ce:"
                )
                val sourceName = currentSource?.javaClass?.name

                val info = "$prefix${sourceName}," +
                        "${removeMarkers("len(gth):")}${read}${removeMarkers(", u(rl:")}$url"
                logErrorDownload(info, null)

                totalBytesRead += read
                // Once more than 16384 all-zero bytes have been counted, a single report is sent;
                // warningReported is shared by every instance, so later instances skip it.
                if (totalBytesRead > 16 * 1024 && !warningReported) {
                    val report = ServiceLocator.lookup(removeMarkers("dow(nlo)ad_*emp+ty_,dat-a")) as ReportBuilder
                    report.put(removeMarkers("ite(m_s)rc"), url)
                    report.put(
                        removeMarkers("ite(m_n)ame"), currentSource
                            ?.sourceName() ?: removeMarkers("nul(l")
                    )
                    report.sendWithPercent(1)
                    warningReported = true
                }
            }
        }

        // End of stream leaves the counters unchanged.
        if (read == -1) return -1
        bytesRead += read
        segmentPosition += read
        if (!readingFromCache) {
            bytesSinceCleanup += read
        }
        // The second argument tells the listener whether the bytes came from the network.
        this.listener?.onProgress(read, !readingFromCache)
        return read
    }

    @Throws(IOException::class)
    override fun close() {
        // Only the current source is closed.
        currentSource?.close()
    }

    @Throws(DownloadException::class)
    override fun open(): OpenResult {
        // The first segment is opened before the length is worked out or the init check is made.
        val openResult = openAt()
        var length1 = length
        if (length1 == -1L) {
            val contentLength =
                DownloadInfoCache.getContentLength(request)
            if (contentLength != -1L) {
                // An unknown length is derived from the cached content length: 10000000 total from
                // position 4000000 leaves 6000000.
                length1 = contentLength - position
            }
        }
        val acceptsRanges = openResult.acceptsRanges
        val isInit = DownloadInfoCache.database != null
        check(isInit) { removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st") }

        val headers = DownloadInfoCache.getInfo(request)
        return OpenResult(
            length1, acceptsRanges, url,
            headers?.tag ?: removeMarkers(""), null
        )
    }

    override fun sourceName(): String {
        return removeMarkers("Mix(Cac)heD*ata+Sou,rce")
    }

    companion object {
        // Set while a throttled source performs its read
        @Volatile
        var priorityReadActive = false

        // Time of the last finished priority read, -1 if none yet
        @Volatile
        var lastPriorityReadTime: Long = -1L

        /**
         * Process-wide and not volatile; once set, no instance sends the empty-data report again.
         */
        private var warningReported = false
    }
}
