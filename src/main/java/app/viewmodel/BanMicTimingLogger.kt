/*
 * A success callback for the same operation. When the mic info arrives, it reports the
 * milliseconds elapsed since startTime, the label chosen by isBan, and a fixed success label.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.live.model.LiveMicInfo
import app.text.AppHelper

class BanMicTimingLogger(private val isBan: Boolean,
    private val startTime: Long) : (LiveMicInfo) -> Unit {
    override fun invoke(info: LiveMicInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            if (isBan) AppHelper.decode("ban(_mi)c") else AppHelper.decode("rem(ove)_ba*n_m+ic"),
            AppHelper.decode("suc(ces)s"),
        )
    }
}
