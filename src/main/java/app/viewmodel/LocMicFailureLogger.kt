/*
 * Reports a failed mic operation: the milliseconds elapsed since startTime, one of two operation
 * labels chosen by isLock, and a failure label joined with the error's message.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.result2.ErrorInfo
import app.text.AppHelper

class LocMicFailureLogger(private val isLock: Boolean,
    private val startTime: Long) : (ErrorInfo) -> Unit {
    override fun invoke(e: ErrorInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            if (isLock) AppHelper.decode("loc(k_m)ic") else AppHelper.decode("rem(ove)_lo*ck_+mic"),
            AppHelper.decode("fai(l:") + e.message,
        )
    }
}
