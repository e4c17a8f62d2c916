/*
 * Uploads a crash directory and reports it as a detection issue. uploadCrashFiles lists the
 * directory's files sorted by LastModifiedComparator and packs them through UploadLogUtil. It then
 * hands the returned string to CrashIssueSender, which posts a DetectIssue through GazeManager and
 * waits up to 10 seconds for its status. handleCrash is the other leg: it takes the
 * ReportCrashFileReq stored in a DetectIssue under the key, refills it with the config version and
 * sends it over crashService as a protobuf RPC. UploadResultCallback turns the reply into the
 * DetectIssueStatus that handleCrash returns. Every failure in the upload leg surfaces as
 * FileSenderException, except coroutine cancellation.
 */
package app.crash.sender

import android.content.Context
import app.config19.CrashReportConfig
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.rpc.EncodeType
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.StringDecoder
import app.upload.Logger
import app.upload.UploadFileUtil
import app.upload.UploadLogUtil
import com.alnera.lib.comm.api.appcrash.ReportCrashFileReq
import com.alnera.lib.scommon.RPCReason
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.acra.sender.FileSenderException

class CrashFileSender : CrashReportSender<File>() {

    companion object {
        val LOG_TAG = "GE#" + StringDecoder.decode("Cra(shF)ile*Pro+ces,s")

        /**
         * Shared instance; handleCrash sends through this object's crashService rather than the
         * receiver's own.
         */
        val instance: CrashFileSender = CrashFileSender()
    }

    override suspend fun sendCrashFile(
        issueTitle: String,
        context: Context,
        fileName: String,
        issueType: Int,
        fileType: Int,
        sourceId: String,
        paramKey: String,
        clientId: String,
        file: File
    ) {
        // Delegates to uploadCrashFiles, which expects file to be a directory of crash files.
        uploadCrashFiles(issueTitle, context, fileName, fileType, sourceId, paramKey, clientId, file)
    }

    @Throws(FileSenderException::class)
    suspend fun uploadCrashFiles(
        issueTitle: String,
        context: Context,
        fileName: String,
        fileType: Int,
        sourceId: String,
        paramKey: String,
        clientId: String,
        file: File
    ) {
        try {
            // listFiles returns null when file is not a directory or cannot be read; that case
            // goes on with an empty list instead of failing here.
            val paths = file.listFiles()

            var files =
                if (paths != null) paths.sortedWith(LastModifiedComparator<File>()).map { it.absolutePath }
                    .toTypedArray()
                else arrayOf()

            // The packed result becomes the request's fileUrl in CrashIssueSender, and an empty
            // result aborts before any issue is posted.
            val fileWithCtx = UploadLogUtil.INSTANCE.packLogs(
                context,
                UploadFileUtil.getReportUrl(),
                files.toMutableList(),
                StringDecoder.decode("6"),
                fileName,
                clientId
            )
            if (fileWithCtx.isEmpty()) {
                throw FileSenderException(StringDecoder.decode("dow(nlo)adU*rlP+ath, is- em.pty"))
            }

            // Null when no result arrives within 10 seconds.
            val issueStatus = withTimeoutOrNull(10000L) {
                CrashIssueSender(
                    clientId,
                    fileWithCtx,
                    issueTitle,
                    fileType,
                    sourceId,
                    paramKey
                ).send()
            }
            // A timeout (null) and a non-success status end in the same exception, so for a
            // timeout the message reads code:null, msg:null.
            if (issueStatus == null || !issueStatus.isSuccess) {
                throw FileSenderException("file send fail! code:${issueStatus?.code}, msg:${issueStatus?.msg}")
            }
        } catch (e: FileSenderException) {
            // Rewraps with the same message and the original as cause, so callers see one
            // exception type either way.
            throw FileSenderException(e.message, e)
        } catch (e: CancellationException) {
            // Rethrown unchanged so the calling coroutine still cancels; the broad catch below
            // would otherwise turn cancellation into a FileSenderException.
            throw e
        } catch (e: Exception) {
            // Any other exception is logged and passed on as a FileSenderException.
            Logger.e("5c9400286", "send error:${e.message}", e)
            throw FileSenderException(e.message, e)
        }
    }

    /**
     * Bridges the RPC callback into handleCrash's suspended coroutine; one invocation resumes it.
     */
    private class UploadResultCallback(
        private val cont: CancellableContinuation<DetectIssueStatus>,
        private val detectIssue: DetectIssue
    ) : (Response2) -> Unit {
        override fun invoke(resp: Response2) {
            val ss = resp.netCode
            // Success maps to netCode 0 whatever resp.netCode holds, while a failure keeps the raw
            // value; for example, a failed response with netCode 500 yields a status with netCode
            // 500 and "netCode:500" in its message.
            val netCode: Int = if (resp.isSuccess) 0 else ss
            val msg: String =
                "code:${resp.code}" +
                        ", netCode:$ss" +
                        ", netMsg:${resp.netMessage}" +
                        ", msg:${resp.message}"
            // Resumes before the success log, so the waiting coroutine continues regardless of
            // logging.
            cont.resume(DetectIssueStatus(detectIssue, netCode, msg))
            if (resp.isSuccess) {
                Logger.d(LOG_TAG, "d1663a02f")
            }
        }
    }

    override suspend fun handleCrash(crashId: String, ss: DetectIssue, key: String): DetectIssueStatus =
        suspendCancellableCoroutine { cont ->

            val config = CrashReportConfig.instance
            // Without a config there is no app name or version to send, so the call completes at
            // once with netCode -1.
            if (config == null) {
                cont.resume(DetectIssueStatus(ss, -1, StringDecoder.decode("con(fig) nu*ll")))
                return@suspendCancellableCoroutine
            }

            // Safe cast: a missing entry or a value of another type gives null, and then no
            // request is sent.
            val netParams = ss.params[key] as? ReportCrashFileReq
            netParams?.let {
                // Positional copy: config.version replaces the first constructor field, while
                // report_id and file_url carry over unchanged.
                val req = it.copy(config.version, it.report_id, it.file_url)
                Logger.d(LOG_TAG, "handleCrash $crashId: $req")

                // The module is the config's app name (as CrashSender sends it), not the request's clientId.
                instance.crashService.sendRequest(
                    moduleName = config.appName,
                    requestUrl = null,
                    rpcRequest = RequestOptions.INCONSTANT,
                    method = StringDecoder.decode("soc(ial)-ap*pcr+ash"),
                    param = StringDecoder.decode("App(Cra)sh.*Rep+ort,Cra-shF.ile"),
                    rpcReason = RPCReason.RPC_REASON_USER_ACTION.value,
                    body = req.encode(),
                    encodeType = EncodeType.PROTOBUF,
                    callback = UploadResultCallback(cont, ss)
                )
            }
        }
}
