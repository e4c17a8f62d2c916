/*
 * Reports a failed mic operation as an error callback: the milliseconds elapsed since startTime,
 * one of two operation labels chosen by isBan, and a failure label joined with the error's
 * message.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.result2.ErrorInfo
import app.text.AppHelper

class BanMicFailureLogger(private val isBan: Boolean,
    private val startTime: Long) : (ErrorInfo) -> Unit {
    override fun invoke(e: ErrorInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            if (isBan) AppHelper.decode("ban(_mi)c") else AppHelper.decode("rem(ove)_ba*n_m+ic"),
            AppHelper.decode("fai(l") + e.message,
        )
    }
}
