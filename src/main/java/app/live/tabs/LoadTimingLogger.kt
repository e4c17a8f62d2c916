/*
 * When invoked with an ErrorInfo, reports the time elapsed since startTimeMillis and the error's
 * message through ReportEvents.reportBanner.
 */
package app.live.tabs

import app.result2.ErrorInfo
import app.analytics2.ReportEvents
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

class LoadTimingLogger(
    private val startTimeMillis: Long
) : Lambda<Unit>(1), Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val tag = AppHelper.removeMarkers("loa(d")
        val subTag = AppHelper.removeMarkers("cha(t_w)all")
        // For example, a start of 1000 and a current time of 1350 give "350".
        val spendMillis = (System.currentTimeMillis() - startTimeMillis).toString()
        val reason = AppHelper.removeMarkers("fai(l:") + error.message
        ReportEvents.reportBanner(tag, subTag, spendMillis, reason)
    }
}
