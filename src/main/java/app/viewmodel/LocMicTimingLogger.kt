/*
 * A success callback paired with LocMicFailureLogger. It reports the milliseconds since startTime,
 * the operation label chosen by isLock, and a fixed success label.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.live.model.LiveMicInfo
import app.text.AppHelper

class LocMicTimingLogger(private val isLock: Boolean,
    private val startTime: Long) : (LiveMicInfo) -> Unit {
    override fun invoke(info: LiveMicInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            if (isLock) AppHelper.decode("loc(k_m)ic") else AppHelper.decode("rem(ove)_lo*ck_+mic"),
            AppHelper.decode("suc(ces)s"),
        )
    }
}
