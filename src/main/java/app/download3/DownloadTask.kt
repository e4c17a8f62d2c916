/*
 * Runs one HTTP download: it probes the size and name, splits the main file into ranged parts plus
 * one part per attachment, downloads them in parallel, then moves the temp files into place and
 * checks the main file against a hash header. stop() launches download() on the shared download
 * scope, and a mutex lets only one download() body run at a time. Failures reach handleStartError
 * through the coroutine exception handler, which chooses waiting for network, a delayed retry or
 * the error state. Every status change goes through notifyStatus, which saves the request and
 * tells the listener. job, retryJob, retryCount and lastException are shared between these paths.
 */
package app.download3

import android.content.Context
import app.chat.holder.CustomViewHolderFactory
import app.cache7.CacheManager
import app.service5.AppServices
import app.service5.HexEncoder
import app.download3.TaskRegistry.TaskUpdateListener
import app.di3.ServiceLocator
import app.download.db.DownloadInfo
import app.download.db.ThreadInfo
import app.download2.HttpDataSource
import app.download5.DownloadConfig
import app.download5.DownloadInfoCache
import app.download5.NetworkMonitor
import app.download5.SpeedMeter
import app.download6.DownloadRequest
import app.obvoro.DownloadUtils
import app.fileutil.FileUtils as AppFileUtils
import app.ui.AppUtils as UiAppUtils
import app.logging.findMatchingKey
import app.logging.logDebugDownload
import app.logging.logDownload
import app.logging.logErrorDownload
import app.lazy.MediaUtils
import app.text.removeMarkers
import com.alnera.lib.downloader.db.DownloadDatabase
import com.alnera.lib.downloader.exception.DownloadFileException
import com.alnera.lib.downloader.exception.DownloadHttpException
import com.alnera.lib.downloader.exception.DownloadWifiOnlyException
import com.alnera.lib.downloader.publish.TaskInfo
import java.io.File
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.security.MessageDigest
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * HTTP 下载任务：按线程分片下载主文件和附件
 */
class DownloadTask(
    //下载请求
    @JvmField val request: DownloadInfo,
    listener: TaskUpdateListener,
    database: DownloadDatabase
) : BaseDownloader(
    listener,
    database) {

    /**
     * The running download coroutine; stop() launches one only while this is null, and download()
     * clears it in its finally only if it still holds its own Job.
     */
    @JvmField var job: Job? = null
    /**
     * The pending delayed-retry coroutine launched by handleStartError; cancelJob cancels it.
     */
    private var retryJob: Job? = null
    /**
     * One TaskInfo, built once from the request and mutated in place, is the object every
     * listener.onUpdate call reports.
     */
    private val taskInfo = TaskInfo.TaskInfoFactory.create(request)
    /**
     * Lazy so the list is only allocated on first use. createParts fills it once and leaves it
     * alone while it is non-empty, so a retry reuses the same parts and their progress.
     */
    private val parts = lazy {
        ArrayList<ConnectionRegistry>()
    }

    /**
     * handleStartError compares this with DownloadConfig.maxRetryCount. cancelJob(true) resets it,
     * and stop() keeps it.
     */
    @JvmField var retryCount = 0 //重试计数器

    /**
     * Held for the whole body of download(), so a new job waits until the previous one has left
     * its finally block.
     */
    private val mutex = Mutex()  // 用协程的 mutex 包住 download 防止并发
    /**
     * Set by verifyMd5 on a mismatch and read by notifyStatus, so a finished download with a
     * failed check still records an error.
     */
    private var lastException: DownloadFileException? = null

    /**
     * One meter passed to every ConnectionRegistry, so all parts of this task share it.
     */
    @JvmField val rateLimiter = SpeedMeter()

    /**
     * One digest instance reused for each check; digest() resets it after each use.
     */
    private val md5Digest: MessageDigest? = MessageDigest.getInstance(
        removeMarkers("MD5"))

    /**
     * Passing true also restarts the retry budget, as pause, cancel and run do. stop() passes
     * false so a retry-driven start keeps its count.
     */
    private fun cancelJob(isResetRetryCount: Boolean) {
        retryJob?.cancel()
        retryJob = null
        if (isResetRetryCount) {
            retryCount = 0
        }
    }

    /**
     * Compares the finished file with a hash value from the cached response headers of the main
     * request. It returns quietly when the header is absent or empty, and throws
     * DownloadFileException on a mismatch.
     */
    @Throws(DownloadFileException::class)
    private fun verifyMd5(file: File) {
        // Cleared first so an earlier mismatch is not carried into this check's result.
        lastException = null

        // Throws IllegalStateException when the cache was never set up. moveDownloadedFile does
        // not catch that type, so it ends the download through the error handler.
        check(DownloadInfoCache.database != null) {
            removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st")
        }
        //根据下载请求获取缓存的响应信息
        val cachedRequest = DownloadInfoCache.getInfo(request.request!!)
        val headers = cachedRequest?.map
        if (headers != null && headers.containsKey(removeMarkers("x-a(mz-)met*a-p+tag"))) {
            //需要文件验证的标记
            val fileMd5Check = headers[removeMarkers("x-a(mz-)met*a-p+tag")]
            // A null or empty header value counts as nothing to check.
            if (!fileMd5Check.isNullOrEmpty()) {
                val fileMd5: String?
                if (file.exists()) {
                    val fis = FileInputStream(file)
                    val channel = fis.channel
                    // The whole file is memory-mapped read-only from 0 to its length. The finally
                    // block closes the channel and the stream even when mapping or hashing throws.
                    fileMd5 = try {
                        val buffer =
                            channel.map(FileChannel.MapMode.READ_ONLY, 0L, file.length())
                        val digest = md5Digest
                        if (digest != null) {
                            digest.update(buffer)
                            HexEncoder.toHex(digest.digest())
                        } else {
                            null
                        }
                    } finally {
                        channel.close()
                        fis.close()
                    }
                } else {
                    fileMd5 = null
                }

                //不一样就报错
                if (fileMd5 != fileMd5Check) {
                    val msg = removeMarkers("md5( do)es *not+ ma,tch-, r.equ/est0(") + fileMd5Check +
                            removeMarkers("), (fou)nd(") + fileMd5 +
                            removeMarkers("), ") + removeMarkers("url((") + request.request +
                            removeMarkers("), ") + removeMarkers("req(ues)t l*eng+th=,(") + request.contentLength +
                            removeMarkers("), ") + removeMarkers("fou(nd )fil*e l+eng,th=-(") + file.length() + ')'
                    logErrorDownload(
                        removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .che/ckF0ile1Md52 is3 er4ror5, ") + msg,
                        null
                    )
                    // The exception is stored before it is thrown, because notifyStatus reads
                    // lastException later, after moveDownloadedFile has caught the throw.
                    val exception = DownloadFileException(file, msg)
                    lastException = exception
                    // A mismatch event gets the URL, the expected and the found value and the
                    // message before it is sent.
                    val event = ServiceLocator.lookup(
                        removeMarkers("dow(nlo)ad_*fil+e_m,d5_-err.or"))
                    event.put(removeMarkers("ite(m_s)rc"), request.request!!.url)
                    event.put(removeMarkers("ite(m_n)ame"), fileMd5Check)
                    event.put(removeMarkers("ite(m_f)mt"), fileMd5 ?: removeMarkers(""))
                    event.put(removeMarkers("ext(0"), msg)
                    event.send()
                    throw exception
                }
                //校验正确
                logDownload(removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .che/ckF0ile1Md52 is3 co4rre5ct"))
            }
        } else {
            //没有文件校验的标记
            logDownload(removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .che/ckF0ile1Md52 no3t f4oun5d m6d5,7 sk8ip 9che:ck!;!!"))
        }
    }

    /**
     * Returns the status string that notifyStatus last stored on the request.
     */
    override fun getTaskName(): String? {
        return request.status
    }

    override fun getTaskInfo(): TaskInfo {
        return taskInfo
    }

    /**
     * 各个下载片段已下载长度之和
     */
    fun getTotalLength(): Long {
        // Sums what each part has written, with -1 counted as 0. Parts at 100, -1 and 50 give 150.
        // download() reports this as bytesReceived, and verifyFileExists uses it to tell whether
        // any progress exists.
        var total: Long = 0
        for (registry in getParts()) {
            var length = registry.length
            if (length == -1L) {
                length = 0
            }
            total += length
        }
        return total
    }

    /**
     * Forces the lazy list on first call.
     */
    private fun getParts(): ArrayList<ConnectionRegistry> {
        return parts.value
    }

    /**
     * Single path for status changes. It updates request and taskInfo, records or clears error
     * fields, saves the request and then notifies the listener, in that order.
     */
    private fun notifyStatus(status: String, e: Throwable?) {
        val isStart = status == "START"
        // Only the literal "START" and "SUCCESS" restamp startTime. download() later subtracts it
        // to get the elapsed time it reports for a success.
        if (isStart || status == "SUCCESS") {
            request.startTime = System.currentTimeMillis()
            taskInfo.updateTime = request.startTime
        }
        request.status = status
        taskInfo.state = status
        if (status == "ERROR") {
            val error = DownloadUtils.toDownloadError(e)
            val errorCode = error.code
            request.errorCode = errorCode
            val errorMessage = error.message
            request.errorMessage = errorMessage
            taskInfo.errorInfo = error.message
            taskInfo.errorCode = errorCode
            val mimeType = request.mimeType
            MediaUtils.buildDownloadEvent(
                removeMarkers("err(or"),
                request.taskKey,
                request.request!!.url,
                request.referer ?: removeMarkers(""),
                request.source ?: removeMarkers(""),
                removeMarkers("htt(p")
            ).apply {
                put(removeMarkers("ite(m_s)tat*us"), errorCode.toString())
                put(removeMarkers("ite(m_n)ame"), errorMessage ?: removeMarkers(""))
                put(removeMarkers("mim(e_t)ype"), mimeType)
                send()
            }
        } else {
            // For "SUCCESS" with a stored verification failure, that error is kept. Every other
            // status resets the code to 0 on the request and to TaskInfo.DEFAULT_CODE on taskInfo.
            val exception = lastException
            if (status == "SUCCESS" && exception != null) {
                //下载成功但校验失败，保留校验错误
                val error = DownloadUtils.toDownloadError(exception)
                request.errorCode = error.code
                request.errorMessage = error.message
                taskInfo.errorInfo = error.message
                taskInfo.errorCode = error.code
            } else {
                request.errorCode = 0
                request.errorMessage = null
                taskInfo.errorInfo = null
                taskInfo.errorCode = TaskInfo.DEFAULT_CODE
            }
        }
        // Saved before the listener runs, so anything the listener reads back from storage already
        // has the new status.
        saveTask(request)
        logDownload(
            removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .set/Sta0tus1 = ") + status +
                    removeMarkers(", t(ask)Key* = ") + request.taskKey
        )
        // Called on whatever thread changed the status, since notifyStatus does not switch
        // dispatcher.
        listener.onUpdate(taskInfo)
    }

    /**
     * 删除任务信息和线程信息
     */
    private inner class RemoveTaskRunnable : Runnable {
        /**
         * Run through database.runInTransaction in run(), so the thread rows and file rows are
         * deleted together or not at all.
         */
        override fun run() {
            database.threadDao().deleteAllTasksAndCursor(request)
            database.fileDao().deleteThreads(request.taskKey)
        }
    }

    /**
     * Receives every uncaught failure of the download job. It picks one of three outcomes, checked
     * in order: wait for the network, a delayed retry, or the error state with a report.
     */
    private fun handleStartError(e: Throwable) {
        if (DownloadConfig.flagEnabled) {
            // Only when DownloadConfig.flagEnabled is set: a wifi-only failure, or an HTTP failure
            // while NetworkMonitor reports no network, parks the task instead of failing it.
            if (e is DownloadWifiOnlyException || (e is DownloadHttpException && !NetworkMonitor.isNetworkAvailable)) {
                notifyStatus(removeMarkers("WAI(T_N)ETW*ORK"), e)
                check(NetworkMonitor.appContext != null) {
                    removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st!1!")
                }
                MediaUtils.buildDownloadEvent(
                    removeMarkers("wai(t_n)et"),
                    request.taskKey,
                    request.request!!.url,
                    request.referer ?: removeMarkers(""),
                    request.source ?: removeMarkers(""),
                    removeMarkers("htt(p")
                ).apply {
                    put(removeMarkers("ite(m_s)tat*us"), NetworkMonitor.networkType)
                    send()
                }
                return
            }
        }
        // A retry needs the network up and a DownloadHttpException whose isClientError is false.
        // Any other failure skips straight to the error state.
        if (NetworkMonitor.isNetworkAvailable
            && (e is DownloadHttpException && !e.isClientError)
        ) {
            val maxCount: Int = DownloadConfig.maxRetryCount
            // A negative maxRetryCount means no limit. With 3, retries happen while retryCount is
            // 0, 1 or 2, and the fourth failure goes to the error state.
            if (maxCount < 0 || retryCount < maxCount) {
                //配置无限重试，或者还有重试次数
                notifyStatus(removeMarkers("RET(RY"), e)
                // RetryCoroutine is this launch's body: it waits with backoff (2^retryCount x 2 s,
                // capped by DownloadConfig.getMaxRetryTime), then, while the scope is active,
                // counts and saves the retry, reports it and starts the task again.
                retryJob = DownloadScopes.getDownloadScope().launch(block = RetryCoroutine(this@DownloadTask, null) as suspend CoroutineScope.() -> Unit)
                return
            }
        }
        // The final failure path logs, sets the error status, which also sends the detailed error
        // event, and then sends a second task event unless DownloadUtils.shouldSkipReport says to
        // skip it.
        logErrorDownload(
            removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .dow/nlo0ad 1err2or,3 ta4skK5ey 6= ") +
                    request.taskKey + removeMarkers(", ") + e,
            null
        )
        notifyStatus(removeMarkers("ERR(OR"), e)
        val sourceUrl = request.request!!.url
        val taskKey = request.taskKey
        if (!DownloadUtils.shouldSkipReport()) {
            DownloadUtils.createDownloadEvent(removeMarkers("tas(k"), e).apply {
                put(removeMarkers("ite(m_i)d"), taskKey)
                put(removeMarkers("ite(m_s)rc"), sourceUrl)
                sendWithPercent(5)
            }
        }
    }

    /**
     * Adds one to the count and goes through stop(), which launches only when no job is held. A
     * call while a job is running only raises the count.
     */
    private fun retry() {
        retryCount += 1
        stop()
    }

    /**
     * Removes the task: it stops any retry and the running job, drops cached chunks and database
     * rows, and with isResume true also deletes the final and temp files before sending a delete
     * event.
     */
    override suspend fun run(isResume: Boolean) {
        logDownload(removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .del/ete0, t1ask2Key3 = ") + request.taskKey)
        cancelJob(true)
        // cancelAndJoin waits for download()'s finally block, which releases the mutex and saves
        // progress, so the rows deleted below are not written again afterwards.
        job?.cancelAndJoin()
        job = null
        CacheManager.remove(request.taskKey)
        database.runInTransaction(RemoveTaskRunnable())

        //需要时同时删除已下载文件和临时文件
        if (isResume) {
            // Both the final file in fileDir and the temp file from FileUtils.resolveDownloadFile
            // are removed, each only if it exists.
            val fileCached = File(request.fileDir, request.fileName)
            if (fileCached.exists()) {
                AppFileUtils.clearCachedFile(AppServices.getContext(), fileCached)
            }
            val fileRaw = FileUtils.resolveDownloadFile(request.fileDir, request.fileName)
            if (fileRaw.exists()) {
                AppFileUtils.clearCachedFile(AppServices.getContext(), fileRaw)
            }
        }
        request.apply {
            MediaUtils.buildDownloadEvent(
                removeMarkers("del(ete"),
                taskKey,
                request!!.url,
                referer ?: removeMarkers(""),
                source ?: removeMarkers(""),
                removeMarkers("htt(p")
            ).apply {
                put(removeMarkers("ser(_ty)pe"), isResume.toString())
                put(removeMarkers("ite(m_s)tat*us"), status)
                send()
            }
        }
    }

    /**
     * Synchronized with cancel and stop, so these do not interleave on job. Repeated calls do
     * nothing once the status is "PAUSE".
     */
    @Synchronized
    override fun pause() {
        if (request.status == "PAUSE") {
            return
        }
        logDownload(removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .pau/se,0 ta1skK2ey 3= ") + request.taskKey)
        // The job is cancelled without joining, so download() may still be finishing its finally
        // block after pause returns. Holding the mutex keeps a following start waiting for it.
        cancelJob(true)
        job?.cancel()
        job = null
        notifyStatus(removeMarkers("PAU(SE"), null)
        request.apply {
            MediaUtils.buildDownloadEvent(
                removeMarkers("pau(se"),
                taskKey,
                request!!.url,
                referer ?: removeMarkers(""),
                source ?: removeMarkers(""),
                removeMarkers("htt(p")

                ).send()
        }
    }

    /**
     * Same shape as pause but without the early return: it resets retries, cancels the job and
     * sets the status shown below.
     */
    @Synchronized
    override fun cancel() {
        logDownload(removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .pen/din0g, 1tas2kKe3y =4 ") + request.taskKey)
        cancelJob(true)
        job?.cancel()
        job = null
        notifyStatus(removeMarkers("PEN(DIN)G"), null)
        request.apply {
            MediaUtils.buildDownloadEvent(
                removeMarkers("pen(din)g"),
                taskKey,
                request!!.url,
                referer ?: removeMarkers(""),
                source ?: removeMarkers(""),
                removeMarkers("htt(p")

                ).send()
        }
    }

    /**
     * Starts a download if none is held. A second call while a job exists returns at once.
     */
    @Synchronized
    override fun stop() {
        if (job != null) {
            return
        }
        logDownload(removeMarkers("Htt(pDo)wnl*oad+Tas,kIm-pl .sta/rt,0 ta1sk 2= ") + request)
        // Keeps retryCount so that restarts coming from retries stay within the budget.
        cancelJob(false)
        // Failures thrown out of download(), including those from awaitAll, go to handleStartError
        // instead of being rethrown.
        val errorHandler = CoroutineExceptionHandler { _, e ->
            handleStartError(e)
        }
        job = DownloadScopes.getDownloadScope().launch(errorHandler) {
            download(this)
        }
    }

    /**
     * uu is the launching coroutine's scope. The work runs in a fixed order: report start,
     * prepareDownloadInfo, createParts, verifyFileExists, then the parallel parts, and on success
     * the move and the success report.
     */
    private suspend fun download(uu: CoroutineScope) {
        // Locked before the try, so the finally only unlocks a mutex this call holds. A second job
        // suspends here until the first one finishes.
        mutex.lock()
        try {
            // isActive is checked between the slow steps so a pause or cancel during a step ends
            // the body early.
            if (!uu.isActive) {
                return
            }
            request.apply {
                MediaUtils.buildDownloadEvent(
                    removeMarkers("sta(rt"),
                    taskKey,
                    request!!.url,
                    referer ?: removeMarkers(""),
                    source ?: removeMarkers(""),
                    removeMarkers("htt(p")
                ).send()
            }
            notifyStatus(removeMarkers("STA(RT"), null)
            if (!uu.isActive) {
                return
            }
            // Makes network probes only when contentLength is still -1, so a resumed task skips
            // them.
            prepareDownloadInfo(this)
            if (!uu.isActive) {
                return
            }
            // Does nothing if parts already exist. The check after it throws when saved progress
            // points at files that are gone.
            createParts(this)
            verifyFileExists(this)
            if (!uu.isActive) {
                return
            }
            //多线程下载
            val deferreds = getParts().map { part ->
                uu.async { part.download() }
            }.toTypedArray()
            //下载过程中定时刷新进度
            val progressJob = uu.launch(Dispatchers.Main) {
                // Runs on Dispatchers.Main and pushes the summed bytes to the listener once a
                // second until it is cancelled after all parts end.
                while (isActive) {
                    taskInfo.bytesReceived = getTotalLength()
                    listener.onUpdate(taskInfo)
                    delay(1000L)
                }
            }
            var success = true
            // Each part returns a Boolean. One false marks the run unsuccessful, and then the
            // success steps below are skipped with the status left as it is.
            val results = awaitAll(*deferreds)
            for (result in results) {
                if (!result) {
                    success = false
                }
            }
            // Cancelled before the final total so the listener gets one last exact bytesReceived.
            progressJob.cancel()
            taskInfo.bytesReceived = getTotalLength()
            if (success) {
                throttledUpdate(request, true)
                CacheManager.remove(request.taskKey)
                // The move and hash check run before the success status, so a mismatch stored in
                // lastException is already there when notifyStatus reads it.
                moveDownloadedFile(this)
                val elapsed = System.currentTimeMillis() - request.startTime
                notifyStatus(removeMarkers("SUC(CES)S"), null)
                MediaUtils.reportUploadSuccess(
                    request.taskKey,
                    request.request!!.url,
                    request.contentLength,
                    elapsed,
                    request.requestRangeStart,
                    request.threadCount,
                    request.referer ?: removeMarkers(""),
                    request.source ?: removeMarkers(""),
                    removeMarkers("htt(p"),
                    request.mimeType
                )
            }
        } finally {
            // Progress is saved even when the body exits early or throws.
            throttledUpdate(request, true)
            // Clears job only if it is still this coroutine's Job, so a newer job launched
            // meanwhile is not forgotten.
            if (job == uu.coroutineContext[Job]) {
                job = null
            }
            mutex.unlock()
        }
    }

    private companion object {
        /**
         * Keeps only the last path element. "dir/a.bin" gives "a.bin". Null, "", "." or ".." give
         * null, and callers then fall back to a hex digest of the URL.
         */
        private fun lastSegment(name: String?): String? {
            val segment = name?.let { File(it).name } ?: return null
            return if (segment.isEmpty() || segment == "." || segment == "..") null else segment
        }

        /**
         * Guards resumes. When parts report progress above 0 but neither the temp file nor the
         * final file exists, it throws DownloadFileException instead of continuing.
         */
        private fun verifyFileExists(task: DownloadTask) {
            if (task.getTotalLength() > 0L) {
                val info = task.request
                if (!FileUtils.resolveDownloadFile(info.fileDir, info.fileName).exists()
                    && !File(info.fileDir, info.fileName).exists()
                ) {
                    //已有下载进度，但临时文件和目标文件都不存在
                    throw DownloadFileException(
                        File(info.fileDir, info.fileName),
                        removeMarkers("Fil(e i)s d*ele+ted, in- do.wnl/oad"))
                }
            }
        }

        /**
         * 下载前初始化请求的内容：长度、文件名、类型
         *
         * @param task
         */
        private fun prepareDownloadInfo(task: DownloadTask) {
            // Fills contentLength, resumable, fileName and mimeType on the request, and the
            // matching fields on taskInfo, from probe connections.
            val info = task.request
            if (info.contentLength == -1L) {
                val taskKey = info.taskKey
                val request = info.request!!
                // A source from offset 0 with end -1 is opened just to read the response fields
                // and closed at once.
                val head = HttpDataSource(taskKey!!, request.url, 0L, -1L, request.headers)
                val connection = head.open()
                head.close()
                val attachments = request.attachmentUrls
                // Total length is the main length plus each attachment's length. With a main of
                // 5,000 and two attachments of 1,000 and 2,000, contentLength becomes 8,000.
                var length = connection.contentLength
                if (attachments != null) {
                    for (attachment in attachments) {
                        val attachmentHead = HttpDataSource(taskKey, attachment.url!!, 0L, -1L, request.headers)
                        val attachmentConnection = attachmentHead.open()
                        attachmentHead.close()
                        // Each attachment's response is cached under its own DownloadRequest,
                        // where createParts later looks up its length.
                        DownloadInfoCache.updateInfo(DownloadRequest(attachment.url!!), attachmentConnection)

                        length += attachmentConnection.contentLength
                        //解析Content-Disposition头
                        val disposition = attachmentConnection.headers?.let {
                            findMatchingKey(removeMarkers("Con(ten)t-D*isp+osi,tio-n"), it)
                        }
                        val url = attachmentConnection.url
                        //解析不出文件名时用url的摘要
                        val fileName = lastSegment(FileUtils.guessFileName(url, disposition, attachmentConnection.contentType))
                            ?: UiAppUtils.md5Hex(url!!.toByteArray())
                        // The name is made unique within fileDir before it is stored on the
                        // attachment. createParts skips attachments whose filename is still null.
                        attachment.filename = FileUtils.uniqueFileName(info.fileDir, fileName)
                    }
                }
                info.contentLength = length
                val taskInfo = task.taskInfo
                taskInfo.attachments.update(request.attachmentUrls)
                // resumable comes from the main connection's acceptsRanges and later decides
                // between the split path and the single-part path.
                info.resumable = connection.acceptsRanges
                taskInfo.totalSize = length
                val fileName1: String
                // An empty fileName is derived from the URL, the disposition header and the
                // content type. A name set in the request is kept, though still made unique.
                if (info.fileName!!.length == 0) {
                    // 解析Content-Disposition头
                    val disposition = connection.headers?.let {
                        findMatchingKey(removeMarkers("Con(ten)t-D*isp+osi,tio-n"), it)
                    }
                    val url = connection.url
                    fileName1 = lastSegment(FileUtils.guessFileName(url, disposition, connection.contentType))
                        ?: UiAppUtils.md5Hex(url!!.toByteArray())
                } else {
                    fileName1 = info.fileName!!
                }
                val uniqueName = FileUtils.uniqueFileName(info.fileDir, fileName1)
                info.fileName = uniqueName
                taskInfo.fileName = uniqueName

                //通用二进制类型时根据文件名推断类型
                if (connection.contentType == "application/octet-stream") {
                    // The generic binary type is replaced by a guess from the final file name. Any
                    // other type is kept as the server sent it.
                    info.mimeType = FileUtils.guessMimeType(uniqueName)
                } else {
                    info.mimeType = connection.contentType
                }

                // Saved and cached before the listener runs. The cache entry also supplies headers
                // to verifyMd5 and the length to createParts.
                task.saveTask(info)
                DownloadInfoCache.updateInfo(request, connection)
                task.listener.onUpdate(taskInfo)
                logDownload(removeMarkers("dow(nlo)adI*nfo+Ini,t: ") + info)
            }
        }

        /**
         * 下载前，根据数据库记录或请求信息划分下载片段
         *
         * @param task
         */
        private fun createParts(task: DownloadTask) {
            // Runs once per task object. Later runs keep the existing part list.
            if (!task.getParts().isEmpty()) {
                return
            }
            val request = task.request
            // Throws IllegalStateException on an empty name or dir, and the !! operators throw on
            // null.
            check(request.fileName!!.length > 0 && request.fileDir!!.length > 0) {
                removeMarkers("fil(ena)me *can+'t ,be -emp.ty!")
            }
            val taskKey = request.taskKey
            // Chunk cache shared by every part of the main file, keyed by taskKey. run() and a
            // successful download remove it.
            val connectionRegistry =
                CacheManager.getOrCreate(taskKey)
            val srcFile = FileUtils.resolveDownloadFile(request.fileDir, request.fileName)
            val database = task.database
            // Saved thread rows, if any, rebuild the parts exactly as stored, in place of a new
            // split.
            val threads = database.fileDao().getThreads(taskKey)
            val queueUuid = request.source
            val pageUrl = request.referer
            val mainRequest = request.request!!
            //从数据库恢复已有的线程
            if (threads != null) {
                for (thread in threads) {
                    val oneRequest: DownloadRequest
                    val reload: Boolean
                    // A row with an empty url belongs to the main file: it uses the main request
                    // and the shared chunk cache. A row with a url is an attachment with its own
                    // request and no cache.
                    if (thread.url!!.length > 0) {
                        oneRequest = DownloadRequest(thread.url)
                        reload = false
                    } else {
                        oneRequest = mainRequest
                        reload = true
                    }
                    val filename1: File
                    // An empty row file name maps to the main temp file, and a set name to its own
                    // temp file in fileDir.
                    if (thread.fileName!!.length > 0) {
                        filename1 = FileUtils.resolveDownloadFile(request.fileDir, thread.fileName)
                    } else {
                        filename1 = srcFile
                    }

                    task.getParts().add(
                        ConnectionRegistry(
                            request = oneRequest,
                            savePath = filename1,
                            thread = thread,
                            chunkCache = if (
                                reload) connectionRegistry else null,
                            speedLimiter = task.rateLimiter,
                            rangeSupported = request.rangeSupported,
                            lastModified = request.lastModified,
                            referer = pageUrl ?: removeMarkers(""),
                            tag = queueUuid ?: removeMarkers(""),
                            database = task.database,
                        )
                    )
                }
            }
            if (task.getParts().isEmpty()) {
                val contentLen = DownloadInfoCache.getContentLength(mainRequest)
                if (request.resumable && contentLen != -1L) {
                    if (DownloadConfig.fetchTimeoutMillis == -1L) {
                        DownloadConfig.fetchTimeoutMillis = CustomViewHolderFactory.getConfig(
                            removeMarkers("bas(e"),
                            removeMarkers("dow(nlo)ad_*sdk")
                        ).getLong(removeMarkers("mul(ti_)thr*ead+_mi,n_l-eng.th"), 2097152L)
                        logDebugDownload(
                            removeMarkers("con(fig) ge*t m+ult,i_t-hre.ad_/min0_le1ngt2h =3 ") + DownloadConfig.fetchTimeoutMillis)
                    }
                    // Splitting needs resumable and a known length.
                    // DownloadConfig.fetchTimeoutMillis is the size threshold here, loaded once
                    // from config with a default of 2097152 when still -1. Only a length above it
                    // uses threadCount parts.
                    val threadCount = request.threadCount
                    //超过多线程最小长度才使用多线程
                    val count = if (contentLen > DownloadConfig.fetchTimeoutMillis) {
                        threadCount
                    } else {
                        1
                    }
                    //每段线程的尺寸
                    val predictFieldSize: Long
                    if (count == 1) {
                        predictFieldSize = contentLen
                    } else if (count > 1 && request.rangeSupported) {
                        val blockSize = request.lastModified
                        // With rangeSupported and lastModified not -1, that value is the unit each
                        // part size rounds up to. For 10,000,000 bytes, 3 threads and 4096:
                        // ceil(813.8) = 814 units, so parts are 3,334,144, 3,334,144 and
                        // 3,331,712.
                        if (blockSize != -1L) {
                            //按块大小对齐切片
                            predictFieldSize =
                                ceil(contentLen.toDouble() / threadCount / blockSize).toLong() * blockSize
                        } else {
                            // Without alignment the size is length / count + 1. For 10,000,000
                            // bytes and 3 parts, the parts are 3,333,334, 3,333,334 and 3,333,332.
                            predictFieldSize = contentLen / count + 1
                        }
                    } else {
                        predictFieldSize = contentLen / count + 1
                    }
                    var startPos: Long = 0

                    for (i in 0 until count) {
                        // Rounding up can use up the length early, so the loop stops and may
                        // create fewer parts than count.
                        if (startPos >= contentLen) {
                            break
                        }
                        // The last part is cut to what remains, so the lengths always add up to
                        // contentLen.
                        val ealPos = if (startPos + predictFieldSize > contentLen) {
                            //超过了就校正
                            contentLen - startPos
                        } else {
                            predictFieldSize
                        }
                        val info = ThreadInfo(
                            taskKey = taskKey,
                            position = startPos,
                            length = ealPos
                        )
                        logDownload(removeMarkers("ini(tDo)wnl*oad+Thr,ead- ta.skK/ey=") + taskKey + "," + info)
                        // Each row is saved before its part is added, so an interrupted run can
                        // rebuild the same parts from the database.
                        database.fileDao().saveThreads(info)

                        task.getParts().add(
                            ConnectionRegistry(
                                request.request!!, srcFile, info, connectionRegistry,
                                task.rateLimiter, request.rangeSupported, request.lastModified,
                                pageUrl ?: removeMarkers(""), queueUuid ?: removeMarkers(""), task.database
                            )
                        )
                        startPos += ealPos
                    }
                } else {
                    //不支持断点或长度未知时单线程下载
                    val info = ThreadInfo(taskKey = taskKey, position = 0L, length = contentLen)
                    // Single part from 0 with the cached length, which is -1 when the size is
                    // unknown.
                    database.fileDao().saveThreads(info)

                    task.getParts().add(
                        ConnectionRegistry(
                            request.request!!, srcFile, info, connectionRegistry, task.rateLimiter,
                            request.rangeSupported, request.lastModified,
                            pageUrl ?: removeMarkers(""), queueUuid ?: removeMarkers(""), task.database
                        )
                    )
                    logDownload(removeMarkers("ini(tDo)wnl*oad+Thr,ead- ta.skK/ey=") + taskKey + "," + info)
                }

                //每个附件各用一个线程下载
                val attachments = mainRequest.attachmentUrls
                if (attachments != null) {
                    for (attachment in attachments) {
                        val filename = attachment.filename
                        // Attachments without a name from prepareDownloadInfo get no part.
                        if (filename == null) {
                            continue
                        }
                        // Each attachment is one part from 0, with the length cached in
                        // prepareDownloadInfo and no chunk cache.
                        val length = DownloadInfoCache.getContentLength(
                            DownloadRequest(attachment.url!!)
                        )
                        val threadInfo = ThreadInfo(
                            taskKey = taskKey,
                            position = 0L,
                            length = length,
                            url = attachment.url,
                            fileName = filename)
                        logDownload(removeMarkers("ini(tDo)wnl*oad+Thr,ead- ta.skK/ey=") + taskKey + "," + threadInfo)
                        database.fileDao().saveThreads(threadInfo)

                        task.getParts().add(
                            ConnectionRegistry(
                                DownloadRequest(attachment.url!!),
                                FileUtils.resolveDownloadFile(request.fileDir, filename),
                                threadInfo,
                                null,
                                task.rateLimiter, request.rangeSupported, request.lastModified,
                                pageUrl ?: removeMarkers(""), queueUuid ?: removeMarkers(""), task.database
                            )
                        )
                    }
                }
            }
        }

        /**
         * 下载完成后把临时文件转为正式文件，并校验 md5
         */
        private fun moveDownloadedFile(task: DownloadTask) {
            // Attachments are moved first, then the main temp file replaces any existing final
            // file, and last the hash check runs on the final path.
            val requested = task.request
            val attachments = requested.request!!.attachmentUrls
            val taskKey = requested.taskKey
            if (attachments != null) {
                for (att in attachments) {
                    // A null or empty attachment name is skipped, and a missing temp file means no
                    // move.
                    if (att.filename.isNullOrEmpty()) {
                        continue
                    }
                    val src = FileUtils.resolveDownloadFile(requested.fileDir, att.filename)
                    val dst = File(requested.fileDir, att.filename)
                    if (src.exists()) {
                        AppFileUtils.moveFile(AppServices.getContext(), src, dst)
                        logDownload(
                            removeMarkers("pro(ces)sDo*wnl+oad,Fil-e a.tta/chm0ent1 fi2le 3{") + src.path +
                                    removeMarkers("} r(ena)me *to +{") + dst.path +
                                    removeMarkers("}, (tas)kKe*y =+ ") + taskKey
                        )
                    }
                }
            }
            val src = FileUtils.resolveDownloadFile(requested.fileDir, requested.fileName)
            val dst = File(requested.fileDir, requested.fileName)
            // An older final file is deleted only when a new temp file exists to replace it.
            if (src.exists() && dst.exists()) {
                //以新下载的文件为主
                AppFileUtils.clearCachedFile(AppServices.getContext(), dst)
                logDownload(
                    removeMarkers("pro(ces)sDo*wnl+oad,Fil-e d.ele/te 0fil1e {") + dst.path +
                            removeMarkers("}, (tas)kKe*y =+ ") + taskKey
                )
            }
            if (src.exists()) {
                AppFileUtils.moveFile(AppServices.getContext(), src, dst)
                logDownload(
                    removeMarkers("pro(ces)sDo*wnl+oad,Fil-e f.ile/ {") + src.path +
                            removeMarkers("} r(ena)me *to +{") + dst.path +
                            removeMarkers("}, (tas)kKe*y =+ ") + taskKey
                )
            }
            try {
                // A mismatch is only logged here. verifyMd5 has already stored it in
                // lastException, so the success status still carries the error.
                task.verifyMd5(dst)
            } catch (e: DownloadFileException) {
                logDownload(removeMarkers("pro(ces)sDo*wnl+oad,Fil-e i.gno/re 0exc1ept2ion3 = ") + e)
            }
        }
    }

}
