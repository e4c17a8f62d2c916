/*
 * Posts one crash-file report as a DetectIssue and suspends until a status comes back. send builds
 * a ReportCrashFileReq from clientId and fileUrl and stores it in the issue's params under
 * paramKey. It passes SendResultCallback to GazeManager.postIssue, and the callback resumes the
 * coroutine with the resulting status.
 */
package app.crash.sender

import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.gartatia.gaze.DefaultGaze
import app.gartatia.init.GazeManager
import app.upload.Logger
import com.alnera.lib.comm.api.appcrash.ReportCrashFileReq
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class CrashIssueSender(
    private val clientId: String,
    private val fileUrl: String,
    private val issueTitle: String,
    private val fileType: Int,
    private val sourceId: String,
    private val paramKey: String
) {

    suspend fun send(): DetectIssueStatus = suspendCancellableCoroutine { cont ->
        val req = ReportCrashFileReq(report_id = clientId, file_url = fileUrl)
        Logger.d(CrashFileSender.LOG_TAG, "sendCrashIssue $issueTitle: $req")
        if (GazeManager.instance != null) {
            val params = mutableMapOf(paramKey to req)
            // Falls back to a DefaultGaze when no gaze is registered under sourceId.
            val gaze = GazeManager.instance?.findGazeByTag(sourceId) ?: DefaultGaze()
            GazeManager.postIssue(
                DetectIssue(
                    fileType,
                    sourceId,
                    params,
                    gaze
                ), SendResultCallback(cont)
            )
        }
    }

    private class SendResultCallback(private val cont: CancellableContinuation<DetectIssueStatus>) :
        Function1<DetectIssueStatus, Unit> {
        override fun invoke(status: DetectIssueStatus) {
            // A continuation may be resumed only once, so a late or repeated callback, or one
            // after cancellation, passes without resuming again.
            if (cont.isActive) {
                cont.resume(status)
            }
        }
    }
}
