/*
 * Packs the crash details handed in by the caller into a CrashReport, wraps it in a DetectIssue
 * and posts it through GazeManager, suspending until the post's callback supplies a
 * DetectIssueStatus. The report is stored in the issue params under sessionTag, and the gaze is
 * looked up by appVersion with DefaultGaze as the fallback.
 */
package app.crash.sender

import com.alnera.lib.comm.api.appcrash.CrashReport
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.gartatia.init.GazeManager
import app.gartatia.gaze.DefaultGaze
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import logging.Logger

/**
 * Each value is copied once into the CrashReport, some under other field names: deviceId goes to
 * process_name, installSource to net and extraInfo to report_id; processName, level, appVersion
 * and sessionTag stay out of the report and only drive logging, the issue and its params key.
 */
class CrashIssueTask(
    private val crashDate: Long,
    private val currentTime: Long,
    private val sourceType: Int,
    private val deviceId: String,
    private val threadName: String,
    private val threadId: String,
    private val cpuAbi: String,
    private val uptime: Long,
    private val frontBackStatus: Int,
    private val installSource: String,
    private val rooted: Int,
    private val brand: String,
    private val model: String,
    private val pid: String,
    private val extraInfo: String,
    private val totalStorage: Long,
    private val availableStorage: Long,
    private val totalMemory: Long,
    private val availableMemory: Long,
    private val stackTrace: String,
    private val romVersion: String,
    private val processName: String,
    private val level: Int,
    private val appVersion: String,
    private val sessionTag: String,
) {
    suspend fun run(): DetectIssueStatus {
        // Cancelling the caller, for example through a timeout, ends this suspension.
        return suspendCancellableCoroutine { cont ->
            val crashReport = CrashReport(
                crash_time = crashDate,
                report_time = currentTime,
                crash_type = sourceType,
                process_name = deviceId,
                thread_name = threadName,
                thread_id = threadId,
                abi = cpuAbi,
                usage_time = uptime,
                front_and_back_status = frontBackStatus,
                net = installSource,
                rooted = rooted,
                brand = brand,
                model = model,
                pid = pid,
                report_id = extraInfo,
                total_storage_space = totalStorage,
                available_storage_space = availableStorage,
                total_mem_size = totalMemory,
                available_mem_size = availableMemory,
                stack_trace = stackTrace,
                rom_details = romVersion,
            )

            // Logs processName, which is not the value written to process_name.
            Logger.d(CrashSender.TAG, "sendCrashIssue $processName: $crashReport")

            // Nothing is posted while no manager exists; the caller's timeout ends the wait.
            if (GazeManager.getInstance() != null) {
                // The single entry is keyed by sessionTag, the key CrashSender.handleCrash uses as
                // paramName to read the CrashReport back out.
                val params = linkedMapOf(sessionTag to crashReport)
                // getInstance is read again here, so if it has become null since the check, the ?.
                // chain also ends in DefaultGaze.
                val gaze = GazeManager.getInstance()?.findGazeByTag(appVersion) ?: DefaultGaze()

                val mixIssue = DetectIssue(
                    level,
                    appVersion,
                    params,
                    gaze
                )

                GazeManager.postIssue(mixIssue) { status ->
                    if (cont.isActive) {
                        // The isActive guard drops a callback that arrives after cancellation.
                        cont.resume(status)
                    }
                }
            }
        }
    }
}
