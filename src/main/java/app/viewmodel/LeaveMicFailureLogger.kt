/*
 * An error callback for leaving the mic. It reports the milliseconds since startTime, a fixed
 * operation label, and a failure label followed by the error message.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.result2.ErrorInfo
import app.text.AppHelper

class LeaveMicFailureLogger(private val startTime: Long) : (ErrorInfo) -> Unit {
    override fun invoke(e: ErrorInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            AppHelper.decode("lea(ve_)mic"), AppHelper.decode("fai(l:") + e.message,
        )
    }
}
