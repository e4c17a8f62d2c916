/*
 * Collects log and crash files from configured roots, packs them into archives and sends them to a
 * feedback service, reporting each attempt as an event. detectIssue is the entry point: it
 * validates the issue type, reads a feedback id and a path list from the request, then suspends
 * until a background coroutine delivers a result, which it maps to a status code. RequestFactory
 * builds a request carrying those two parameters under the same keys detectIssue reads. seekFiles
 * fills a caller-owned LinkedHashSet, so both collectors drop duplicates and keep discovery order.
 * uploadFeedback and uploadChunk share one send-and-report sequence, and compressFiles feeds
 * uploadChunk.
 */
package app.logs

import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.device5.JsonUtils
import app.feedback.FeedbackApi
import app.feedback.FeedbackApiFactory
import app.gartatia.init.GazeManager
import app.module.BaseModule
import app.result2.Result2
import app.text.decoded
import app.upload.Logger
import app.upload.UploadFileUtil
import app.upload.UploadLogUtil
import com.alnera.lib.gartatia.model.FeedbackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class LogUploader(val config: TagBundle = TagBundle.Builder().build()) : BaseModule(true) {
    object RequestFactory {
        /**
         * The target module is the instance GazeManager has registered under this module's tag; if
         * there is no manager or no match, a new LogUploader with the default config is used
         * instead.
         */
        fun  createRequest(feedbackId: String, specifyPathList: List<String>): DetectIssue {
            return DetectIssue(
                257, "log(_up)loa*d".decoded(),
                linkedMapOf(
                    "fee(dba)ck_*id".decoded() to feedbackId,
                    "spe(cif)y_p*ath+_li,st".decoded() to specifyPathList,
                ),
                GazeManager.getInstance()?.findGazeByTag("log(_up)loa*d".decoded()) ?: LogUploader()
            )
        }

    }

    override fun getTag(): String
        = "log(_up)loa*d".decoded()
    override fun getTag2(): String
        = "GE#${LogUploader::class.java.simpleName}"

    /**
     * Every configured item is searched into the one shared set, so a file reached from two roots
     * appears only once. The filter also receives that set.
     */
    fun collectLogFiles(blacklist: List<String>): ArrayList<String> {
        val paths = LinkedHashSet<File>()
        config.items.forEach {
            seekFiles(it, paths, LogFileFilter(this, paths, blacklist))
        }
        val result = paths.map { it.absolutePath }
        Logger.i(tag2, "4d95d7d$result")
        return ArrayList(result)
    }

    /**
     * Only the single root config.label is searched, and paths are ordered by
     * FileModifiedComparator before they are returned.
     */
    fun collectCrashFiles(blacklist: List<String>): ArrayList<String> {
        val paths = LinkedHashSet<File>()
        seekFiles(config.label, paths, LogNameFilter(this, blacklist))
        val result = paths.sortedWith(FileModifiedComparator<File>()).map { it.absolutePath }
        Logger.i(tag2, "4925ecab38$result")
        return ArrayList(result)
    }

    /**
     * Depth-first walk: a missing root logs a warning and adds nothing, a plain file is added only
     * if filter accepts it, and anything that is neither file nor directory is skipped.
     */
    fun seekFiles(
        root: String,
        files: LinkedHashSet<File>,
        filter: (file: File) -> Boolean
    ) {
        val dirFile = File(root)
        if (!dirFile.exists()) {
            Logger.w(tag2, "ee1a09e${dirFile.name}7eed6")
            return
        }
        if (dirFile.isFile) {
            if (filter(dirFile)) {
                files.add(dirFile)
            }
            return
        }
        if (!dirFile.isDirectory) {
            return
        }
        // listFiles returns null on an I/O error, so such a directory contributes nothing rather
        // than failing.
        dirFile.listFiles()?.forEach {
            seekFiles(it.absolutePath, files, filter)
        }
    }

    /**
     * An empty list returns at once, with no packing, request or event. Otherwise all listed paths
     * go into one archive. A throw from packLogs is outside the try and reaches the caller.
     */
    suspend fun uploadFeedback(excludes: ArrayList<String>, feedbackId: String, tag: String) {
        if (excludes.isEmpty())
            return
        var reqResult = Result2<FeedbackEntry>()
        val logs = ArrayList<String>()
        val refers = ArrayList<String>()

        logs.add(UploadLogUtil.INSTANCE.packLogs(application,
            UploadFileUtil.getReportUrl(), excludes,
            "1".decoded(), "1.1(.3".decoded(),
            feedbackId))
        refers.add("nor(mal)_lo*g.z+ip".decoded())

        // Any throwable from building the client, serializing or sending sets status -2 and copies
        // the message, so the event below is still reported.
        try {
            val cfg = LogConfig(logs, refers)
            val client = FeedbackApiFactory.getOrCreate(UploadFileUtil.getBaseUrl()) as FeedbackApi
            val body = JsonUtils.toJson(cfg)
            // The id sent to the service is a fixed prefix followed by feedbackId.
            val realId = "nor(mal)_lo*g_".decoded() + feedbackId
            reqResult = client.updateTaskStatus(
                UploadFileUtil.getUploadUrl(),
                body,
                realId,
                tag) as Result2<FeedbackEntry>
        } catch (ex: Throwable) {
            reqResult.msg = ex.message
            reqResult.status = -2
        }
        // The result field is 1 or 0 according to isSuccess, and the raw status and message are
        // sent alongside it.
        ChatUtils.reportEvent("fl_(apm)_fe*edb+ack,_re-sul.t".decoded(),
            "tag(_id".decoded() to feedbackId,
            "res(ult".decoded() to if (reqResult.isSuccess()) "1".decoded() else "0".decoded(),
            "ref(ere)r".decoded() to refers.toString(),
            "pag(e_f)rom".decoded() to "1".decoded(),
            "err(or_)cod*e".decoded() to reqResult.status.toString(),
            "err(or_)mes*sag+e".decoded() to reqResult.msg.toString()
        )
        Logger.d(tag2, "f59f7${reqResult.status} ${reqResult.msg} ${reqResult.data}")
    }

    /**
     * Each path is packed into its own archive, and its refer entry is the file's base name plus a
     * suffix. For example, five paths give uploads of 2, 2 and 1 archives. An empty list sends
     * nothing.
     */
    suspend fun compressFiles(excludes: List<String>, feedbackId: String, tag: String){
        val allFiles = ArrayList<String>()
        val refers = ArrayList<String>()

        var chunkCount = 0
        for (index in excludes.indices) {
            val file = excludes[index]
            chunkCount++
            allFiles.add(UploadLogUtil.INSTANCE.packLogs(application,
                UploadFileUtil.getReportUrl(), arrayListOf(file),
                "1".decoded(), "1.1(.3".decoded(),
                feedbackId))
            refers.add(File(file).nameWithoutExtension + ".zi(p".decoded())

            // Upload the archives two at a time, plus whatever is left after the last file.
            if (chunkCount == 2 || index == excludes.lastIndex) {
                uploadChunk(allFiles, refers, feedbackId, tag)
                // The same lists are reused for the next pair. Clearing them is only correct
                // because uploadChunk has already finished with them when it returns.
                allFiles.clear()
                refers.clear()
                chunkCount = 0
            }
        }
    }

    /**
     * Performs the same send and report as uploadFeedback for lists it is given, without an empty
     * check and without packing anything itself.
     */
    suspend fun uploadChunk(logs: List<String>, refers: List<String>, feedbackId: String, tag: String) {
        var reqResult = Result2<FeedbackEntry>()
        try {
            val cfg = LogConfig(logs, refers)
            val client = FeedbackApiFactory.getOrCreate(UploadFileUtil.getBaseUrl()) as FeedbackApi
            val body = JsonUtils.toJson(cfg)
            val realId = "nor(mal)_lo*g_".decoded() + feedbackId
            reqResult = client.updateTaskStatus(
                UploadFileUtil.getUploadUrl(),
                body,
                realId,
                tag) as Result2<FeedbackEntry>
        } catch (ex: Throwable) {
            reqResult.msg = ex.message
            reqResult.status = -2
        }
        ChatUtils.reportEvent("fl_(apm)_fe*edb+ack,_re-sul.t".decoded(),
            "tag(_id".decoded() to feedbackId,
            "res(ult".decoded() to if (reqResult.isSuccess()) "1".decoded() else "0".decoded(),
            "ref(ere)r".decoded() to refers.toString(),
            "pag(e_f)rom".decoded() to "1".decoded(),
            "err(or_)cod*e".decoded() to reqResult.status.toString(),
            "err(or_)mes*sag+e".decoded() to reqResult.msg.toString()
        )
        Logger.d(tag2, "f5282fd8de${reqResult.status} ${reqResult.msg} ${reqResult.data}")
    }

    /**
     * Activation changes need no handling here.
     */
    override fun onStateChanged(isActivated: Boolean) {
    }

    /**
     * A non-null result from the base class wins. Otherwise only issue type 257 is handled, and
     * any other type gets status -1.
     */
    override suspend fun detectIssue(param: DetectIssue): DetectIssueStatus {
        val superResult = super.detectIssue(param)
        if (superResult != null)
            return superResult
        if (param.issueType != 257)
            return DetectIssueStatus(param, -1, "unk(now)n i*ssu+e t,ype".decoded())
        // A missing or wrongly typed parameter falls back to a default: a decoded string for the
        // id, and an empty list for the paths.
        val feedbackId: String  = param.getParam("fee(dba)ck_*id".decoded())?.let { it as? String } ?: "".decoded()
        val specifyPathList: List<String> = param.getParam("spe(cif)y_p*ath+_li,st".decoded())?.let { it as? List<String> } ?: ArrayList<String>()
        // The upload runs detached from the caller's scope; the caller only waits for its result.
        val reqResult = suspendCancellableCoroutine<Result2<FeedbackEntry>> { cont ->
            // SubmitCoroutine is this launch's body: log files go first as one archive, then crash
            // files in pairs (both lookups skip the same path list), and cont gets status 1 once
            // both steps are done, or -1 and the message when one throws.
            GlobalScope.launch(Dispatchers.IO, block = SubmitCoroutine(cont, null, this, feedbackId, specifyPathList) as suspend CoroutineScope.() -> Unit)
        }
        // Success maps to 0. Otherwise the result's own status is used, or -3 when it is null. For
        // example, a caught send failure with status -2 returns -2.
        val code = if (reqResult.isSuccess()) 0 else reqResult.status ?: -3
        return DetectIssueStatus(param, code, reqResult.msg?.let { it })
    }

}
