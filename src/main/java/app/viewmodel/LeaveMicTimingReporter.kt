/*
 * A success callback for leaving the mic. It reports the milliseconds since startTime with fixed
 * operation and success labels, then posts an event with code 77826 and the success flag given at
 * construction.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus
import app.live.model.LiveMicInfo
import app.model4.TaggedValueC
import app.text.AppHelper

class LeaveMicTimingReporter(private val startTime: Long,
    private val success: Boolean) : (LiveMicInfo) -> Unit {
    override fun invoke(info: LiveMicInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            AppHelper.decode("lea(ve_)mic"), AppHelper.decode("suc(ces)s"),
        )
        EventBus.postEvent(TaggedValueC(77826, success))
    }
}
