/*
 * Handles a failed kick-out request: reports the milliseconds elapsed since the requester's start
 * time, with a failure label followed by the error message, then dismisses the user card.
 */
package app.live.tabs

import app.result2.ErrorInfo
import app.chatroom3.LiveRoomReporter
import app.text.AppHelper

class KickOutFailureCallback(
    private val startTime: Long,
    private val dialog: UserInfoCardFragment
) : (ErrorInfo) -> Unit {

    override fun invoke(errorInfo: ErrorInfo) {
        val captureTime = System.currentTimeMillis()
        LiveRoomReporter.reportMicOperation(
            captureTime - startTime,
            AppHelper.decode("kic(k_o)ut"),
            AppHelper.decode("fai(l:") + errorInfo.message
        )
        dialog.dismissAllowingStateLoss()
    }
}
