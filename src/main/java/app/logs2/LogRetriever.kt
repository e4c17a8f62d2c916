/*
 * Finds log files for a server task and uploads them as zip packs to a feedback service, then
 * records each outcome as an analytics event. detectIssue accepts one issue kind only. It passes
 * the issue's content to UploadCoroutine on the main dispatcher and suspends until that coroutine
 * resumes it with a Result2. The companion helpers decode a task's Base64 JSON into file names,
 * then walk the roots in config with filters. Those walks fill a set of matched files and a set of
 * name/size pairs that is shared by every walk it is passed to. uploadAllBatches, uploadLogFiles
 * and sendLogs pack and post files, and reportFileDetails posts the collected name/size pairs.
 */
package app.logs2

import android.util.Base64
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.feedback.FeedbackApi
import app.device5.JsonUtils
import app.feedback.FeedbackApiFactory
import app.module.BaseModule
import app.result2.Result2
import logupload.LogFileNameList
import app.logs.LogConfig as LogPathsConfig
import logupload.LogTaskInfo as Task8
import app.text.AppHelper
import app.upload.Logger
import app.upload.UploadFileUtil
import app.upload.UploadLogUtil
import app.util5.AppRuntimeUtils
import com.alnera.lib.gartatia.model.FeedbackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.UnsupportedEncodingException
import kotlin.coroutines.resume

/**
 * The config supplies three sets of roots to walk: items and tags are lists of paths, and title is
 * a single path.
 */
class LogRetriever(val config: Metadata2) : BaseModule(true) {

    companion object {

        @JvmStatic
        fun parseLogPaths(instance: LogRetriever, tx: Task8): List<String>? {
            // Any exception raised here, such as from invalid Base64 or from JSON parsing, is
            // logged and turns into a null return instead of propagating to the caller.
            try {
                val content = tx.content
                var jsonContent = AppHelper.removeMarkers("")
                // When the task has no content, the JSON text stays at the fallback value built on
                // the line above, and the parse runs on that.
                if (content != null) {
                    try {
                        // The content is expected to be Base64 without line breaks, and the
                        // decoded bytes are read as UTF-8 JSON text.
                        jsonContent = String(Base64.decode(content, Base64.NO_WRAP), Charsets.UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
                val logFileNameList = JsonUtils.gson.fromJson(
                    jsonContent,
                    LogFileNameList::class.java
                )
                Logger.i(
                    instance.tag2,
                    "60cb7460786" + logFileNameList.fileNameList
                )
                return logFileNameList.fileNameList
            } catch (e: Exception) {
                Logger.e(instance.tag2, "17586" + e.message, e)
            }
            return null
        }

        @JvmStatic
        fun collectFiles(
            instance: LogRetriever,
            tx: Task8,
            logPaths: MutableList<String>
        ): Pair<MutableList<String>, MutableSet<Pair<String, Long>>> {
            // A LinkedHashSet keeps the order in which files are found and drops a file that is
            // reached from two roots, so a file lying under both items and tags is listed once.
            val files: LinkedHashSet<File> = LinkedHashSet()
            // This set receives every regular file that is visited, not only the ones the filter
            // accepts (see walkFiles).
            val fileDesc: LinkedHashSet<Pair<String, Long>> = LinkedHashSet()
            for (path in instance.config.items) {
                instance.walkFiles(
                    path, files, fileDesc,
                    NameFilter(instance, files, fileDesc, logPaths)
                )
            }
            // Task times are in seconds and the filters take milliseconds, so a startTime of 90
            // becomes 90000. A missing start or end time becomes 0.
            var startTimeInMs = (tx.startTime ?: 0L) * 1000L
            var endTimeInMs = (tx.endTime ?: 0L) * 1000L
            // The tags roots are walked after items, so files that match only here come after the
            // item matches in the returned list.
            for (path in instance.config.tags) {
                instance.walkFiles(
                    path, files, fileDesc,
                    NameAndTimeFilter(
                        instance, files,
                        fileDesc, logPaths, startTimeInMs, endTimeInMs
                    )
                )
            }
            val list = files.mapTo(ArrayList(files.size)) {
                it.absolutePath
            }.apply {
                Logger.i(instance.tag2, "4d95d7d$this")
            }
            return Pair(ArrayList(list), fileDesc)
        }

        @JvmStatic
        fun collectFilesInRange(
            instance: LogRetriever,
            tx: Task8,
            logPaths: List<String>,
            fileDesc: MutableSet<Pair<String, Long>>
        ): ArrayList<String> {
            // Only config.title is walked here. The caller's fileDesc set is filled further, so
            // calling this after collectFiles adds to the same name/size set.
            val files: LinkedHashSet<File> = LinkedHashSet()
            instance.walkFiles(
                instance.config.title, files,
                fileDesc, TimeRangeFilter(
                    instance, logPaths,
                    ((tx.startTime ?: 0L) * 1000L), 1000L * (tx.endTime ?: 0L)
                )
            )
            // Unlike collectFiles, the order comes from FileModifiedComparator rather than from
            // the order of discovery.
            return ArrayList(files.sortedWith(
                FileModifiedComparator<File>()
            ).mapTo(ArrayList(files.size)) {
                it.absolutePath
            }.apply {
                Logger.i(instance.tag2, "4925ecab38$this")
            })
        }
    }

    override fun getTag2(): String = "GE#" + AppHelper.removeMarkers("Log(Ret)rie*veG+aze")

    override fun onStateChanged(isReady: Boolean) {
    }

    override fun getTag(): String {
        return AppHelper.removeMarkers("log(_re)tri*eve")
    }

    override suspend fun detectIssue(issue: DetectIssue): DetectIssueStatus {
        // A non-null status from the base class ends the check before any upload is attempted.
        super.detectIssue(issue)?.let { return it }
        // Any kind other than 769 returns status -100 without touching files or the network.
        if (issue.kind != 769) {
            return DetectIssueStatus(issue, -100, AppHelper.removeMarkers("unk(now)n i*ssu+e t,ype"))
        }
        val content = issue.getParam(AppHelper.removeMarkers("con(ten)t")) as? String ?: AppHelper.removeMarkers("")
        // suspendCancellableCoroutine suspends here until the continuation handed to
        // UploadCoroutine is resumed, or until this caller is cancelled. Because the launch uses
        // GlobalScope, the upload is not tied to the caller's scope.
        val result: Result2<*> = suspendCancellableCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.Main, block = UploadCoroutine(continuation, null, this@LogRetriever, content) as suspend CoroutineScope.() -> Unit)
        }
        // A successful result maps to 0. A failure uses the result's own status, or -3 when that
        // status is null.
        val status = if (result.isSuccess) 0 else result.status ?: -3
        val msg = result.msg
        return DetectIssueStatus(issue, status, msg)
    }

    suspend fun sendLogs(filePaths: MutableList<String>, fileNames: List<String>, taxId: String) {
        var resultEx: Result2<FeedbackEntry> = Result2()
        // If building the request or the call itself throws, resultEx stays the empty Result2, and
        // the throwable's message and status -2 are copied into it.
        try {
            val model = LogPathsConfig(filePaths, fileNames)
            val service = FeedbackApiFactory.getOrCreate(UploadFileUtil.getBaseUrl()) as FeedbackApi
            resultEx = service.updateTaskStatus(
                UploadFileUtil.getUploadUrl(), JsonUtils.toJson(model),
                AppHelper.removeMarkers("ret(rie)ve_*log+_") + taxId
            )
        } catch (e: Throwable) {
            resultEx.msg = e.message
            resultEx.status = -2
        }
        // The event is logged whether the upload succeeded or failed. Its result flag comes from
        // isSuccess and its error fields come from status and msg.
        AppRuntimeUtils.logEvent(
            AppHelper.removeMarkers("fl_(apm)_fe*edb+ack,_re-sul.t"),
            AppHelper.removeMarkers("tag(_id") to taxId,
            AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers(if (resultEx.isSuccess) "1" else "0"),
            AppHelper.removeMarkers("ref(ere)r") to fileNames.toString(),
            AppHelper.removeMarkers("pag(e_f)rom") to AppHelper.removeMarkers("2"),
            AppHelper.removeMarkers("err(or_)cod*e") to resultEx.status.toString(),
            AppHelper.removeMarkers("err(or_)mes*sag+e") to resultEx.msg.toString()
        )
        Logger.d(
            tag2,
            "f5282fd8de" + resultEx.status + " " + resultEx.msg + " " + resultEx.data
        )
    }

    /**
     * Walks depth-first from fullPath. A missing path is only logged as a warning, and the filter
     * decides only whether a file joins result.
     */
    fun walkFiles(
        fullPath: String, result: LinkedHashSet<File>,
        fileDesc: MutableSet<Pair<String, Long>>,
        filter: (File) -> Boolean
    ) {
        val file = File(fullPath)
        if (file.exists()) {
            if (file.isFile) {
                if (filter(file)) {
                    result.add(file)
                }
                // The name and size are recorded even when the filter rejects the file, so
                // fileDesc describes everything that was seen.
                fileDesc.add(Pair(file.name, file.length()))
            } else if (file.isDirectory) {
                // listFiles returns null for a directory that cannot be read, and such a directory
                // is skipped silently.
                file.listFiles()?.forEach {
                    walkFiles(it.absolutePath, result, fileDesc, filter)
                }
            }
        } else {
            Logger.w(tag2, "ee1a09e" + file.name + "7eed6")
        }
    }

    suspend fun reportFileDetails(
        taxId: String, content: String,
        fileDesc: Set<Pair<String, Long>>?
    ) {
        try {
            val service = FeedbackApiFactory.getOrCreate(UploadFileUtil.getBaseUrl()) as FeedbackApi
            // The endpoint is the base URL with a fixed path appended, unlike the other uploads,
            // which use getUploadUrl.
            val url = UploadFileUtil.getBaseUrl() + AppHelper.removeMarkers("/sg(w/a)pi/*fw/+pla,tfo-rm-.api//sv0r/a1pm/2ret3rie4val5_fe6edb7ack")
            // Name and size of every file seen, or an empty string without any
            val detailsJson = fileDesc?.let { descriptions ->
                val details = JSONObject()
                val detailArr = JSONArray()
                // Each pair becomes one JSON object holding its name and its size. For example, a
                // pair of a.log and 2048 adds one object to the array.
                descriptions.forEach {
                    val fileObj = JSONObject()
                    fileObj.put(AppHelper.removeMarkers("fil(e_n)ame"), it.first)
                    fileObj.put(AppHelper.removeMarkers("fil(e_s)ize"), it.second)
                    detailArr.put(fileObj)
                }
                details.put(AppHelper.removeMarkers("det(ail)s"), detailArr)
                details.toString()
            } ?: AppHelper.removeMarkers("")
            // This uses the four-argument updateTaskStatus, which sends the details JSON along
            // with the content.
            service.updateTaskStatus(url, content, taxId, detailsJson)
        } catch (e: Throwable) {
            // Failures are only logged, and the caller receives no signal that the report was not
            // sent.
            Logger.e(tag2, "dca265f78" + e.message, e)
        }
    }

    suspend fun uploadLogFiles(taxId: String, zipPaths: List<String>) {
        // An empty list returns before any packing, so nothing is uploaded and no event is logged.
        if (zipPaths.isEmpty()) return

        var result: Result2<FeedbackEntry> = Result2()
        val filePaths = mutableListOf<String>()
        val fileNames = mutableListOf<String>()

        // All zipPaths are packed into one archive, and the path that packLogs returns is the only
        // file sent.
        val filePath = UploadLogUtil.INSTANCE.packLogs(
            application, UploadFileUtil.getReportUrl(),
            zipPaths, AppHelper.removeMarkers("2"), AppHelper.removeMarkers("1.1(.4"), taxId
        )
        filePaths.add(filePath)
        // The single archive is always sent under the same fixed name, whatever the taxId is.
        fileNames.add(AppHelper.removeMarkers("ret(rie)ve_*log+.zi,p"))

        try {
            val model = LogPathsConfig(filePaths, fileNames)
            val service = FeedbackApiFactory.getOrCreate(UploadFileUtil.getBaseUrl()) as FeedbackApi
            result = service.updateTaskStatus(
                UploadFileUtil.getUploadUrl(), JsonUtils.toJson(model),
                AppHelper.removeMarkers("ret(rie)ve_*log+_") + taxId
            )
        } catch (e: Throwable) {
            // As in sendLogs, an exception leaves the empty Result2 with the message and status
            // -2.
            result.msg = e.message
            result.status = -2
        }

        // This records the same event as sendLogs, with the fixed file name as the referrer.
        AppRuntimeUtils.logEvent(
            AppHelper.removeMarkers("fl_(apm)_fe*edb+ack,_re-sul.t"),
            AppHelper.removeMarkers("tag(_id") to taxId,
            AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers(if (result.isSuccess) "1" else "0"),
            AppHelper.removeMarkers("ref(ere)r") to fileNames.toString(),
            AppHelper.removeMarkers("pag(e_f)rom") to AppHelper.removeMarkers("2"),
            AppHelper.removeMarkers("err(or_)cod*e") to result.status.toString(),
            AppHelper.removeMarkers("err(or_)mes*sag+e") to result.msg.toString()
        )
        Logger.d(
            tag2,
            "7bd06" + result.status + " " + result.msg + " " + result.data
        )
    }

    suspend fun uploadAllBatches(
        taxId: String,
        filePaths: MutableList<String>
    ) {
        val tmpFiles = mutableListOf<String>()
        val tmpFileNames = mutableListOf<String>()
        var count = 0
        // Each file is packed on its own; packs are sent two at a time
        filePaths.forEachIndexed { i, path ->
            count++
            val zipPath = UploadLogUtil.INSTANCE.packLogs(
                application,
                UploadFileUtil.getReportUrl(),
                arrayListOf(path),
                AppHelper.removeMarkers("2"),
                AppHelper.removeMarkers("1.1(.4"),
                taxId
            )
            tmpFiles.add(zipPath)
            // The upload name is the source file's name without its extension, plus a fixed
            // suffix.
            tmpFileNames.add(File(path).nameWithoutExtension + AppHelper.removeMarkers(".zi(p"))

            // With five files, sends happen after the second, fourth and fifth files. The
            // lastIndex check flushes a final odd file, and count is reset after each send.
            if (count == 2 || i == filePaths.lastIndex) {
                sendLogs(tmpFiles, tmpFileNames, taxId)
                // The lists are cleared only after sendLogs returns, because sendLogs receives
                // these same list objects.
                tmpFiles.clear()
                tmpFileNames.clear()
                count = 0
            }
        }
    }
}
