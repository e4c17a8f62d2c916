/*
 * Base for crash senders: sendCrashFile uploads a crash source of type T, and handleCrash turns a
 * posted DetectIssue into a status. Subclasses share one lazily resolved network client.
 */
package app.crash.sender

import android.content.Context
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.locator.Services
import app.net.NetClient

abstract class CrashReportSender<T> {

    abstract suspend fun sendCrashFile(
        issueTitle: String,
        context: Context,
        fileName: String,
        issueType: Int,
        fileType: Int,
        sourceId: String,
        paramKey: String,
        clientId: String,
        file: T
    )

    abstract suspend fun handleCrash(
        crashId: String,
        ss: DetectIssue,
        key: String
    ): DetectIssueStatus

    /**
     * Resolved from Services on first use, then reused for the life of the instance.
     */
    val crashService: NetClient by lazy {
        Services.requireService(NetClient::class.java)
    }
}
