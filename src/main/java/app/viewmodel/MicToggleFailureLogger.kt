/*
 * Reports a failed mic operation: the milliseconds elapsed since startTime, one of two operation
 * labels chosen by isOpen, and a failure label joined with the error's message.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.result2.ErrorInfo
import app.text.AppHelper

class MicToggleFailureLogger(private val isOpen: Boolean,
    private val startTime: Long) : (ErrorInfo) -> Unit {
    override fun invoke(e: ErrorInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            if (isOpen) AppHelper.decode("ope(n_m)ic") else AppHelper.decode("clo(se_)mic"),
            AppHelper.decode("fai(l:") + e.message,
        )
    }
}
