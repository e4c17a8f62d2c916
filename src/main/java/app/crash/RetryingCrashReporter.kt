package app.crash

import android.content.Context
import app.detect.DetectIssue as IssueData
import app.detect.DetectIssueStatus as IssueResult
import app.crash.sender.CrashReportSender
import app.text.StringDecoder
import app.upload.Logger
import kotlinx.coroutines.delay

/**
 * Crash sender that will try the delegate up to 3 times, waiting 10s after
 * each try that didn't succeed.
 */
class RetryingCrashReporter<T>(
    val delegate: CrashReportSender<T>,
) : CrashReportSender<T>() {
    val maxTries = 3
    val delayMillis = 10_000L

    val tag = "GE#" + StringDecoder.decode("Aut(oRe)try*Cra+shP,roc-ess")

    /**
     * Passes the crash file on to the delegate, trying again after a pause when it fails.
     */
    override suspend fun sendCrashFile(
        key: String,
        context: Context,
        label: String,
        code: Int,
        count: Int,
        extra: String,
        header: String,
        body: String,
        payload: T
    ) {
        // A pause follows every failed try, including the last one. Three failures take about 30 s
        // and then return without an error.
        for(ii in (0 until maxTries)) {
            try {
                // Tries are numbered from 0 in the log.
                Logger.d(tag, "${delegate.javaClass.simpleName} sendCrashIssue try #$ii")
                delegate.sendCrashFile(key, context, label, code, count, extra, header, body, payload)

                return
            } catch (t: Throwable) {
                // failed tries are ignored and tried again
            }

            // back off for a bit
            delay(delayMillis)
        }
    }

    /**
     * We pass the crash on to the delegate, trying again after a pause until a result
     * is successful or the tries are used up.
     */
    override suspend fun handleCrash(
        key: String,
        issueData: IssueData,
        detail: String
    ): IssueResult {
        // This result is returned as it is when every try throws.
        var latestResult = IssueResult(issueData, -1, StringDecoder.decode("err(or )han*dle"))

        for(ii in (0 until maxTries)) {
            Logger.d(tag, "${delegate.javaClass.simpleName} handleCrash try #$ii")

            try {
                latestResult = delegate.handleCrash(key, issueData, detail)

                // An unsuccessful result is kept and tried again. The last one seen is returned
                // once the tries are used up.
                if(latestResult.isSuccess) {
                    return latestResult
                }
            } catch (t: Throwable) {
                // failed tries are ignored and tried again
            }

            // back off for a bit
            delay(delayMillis)
        }

        // returning the latest result
        return latestResult
    }
}
