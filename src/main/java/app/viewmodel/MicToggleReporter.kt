/*
 * A success callback paired with MicToggleFailureLogger. It reports the elapsed milliseconds and
 * labels, then posts an event with code 77828 carrying the negation of isOpen, so opening posts
 * false and closing posts true.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus
import app.live.model.LiveMicInfo
import app.model4.TaggedValueC
import app.text.AppHelper

class MicToggleReporter(private val isOpen: Boolean,
    val startTime: Long) : (LiveMicInfo) -> Unit {
    override fun invoke(info: LiveMicInfo) {
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            if (isOpen) AppHelper.decode("ope(n_m)ic") else AppHelper.decode("clo(se_)mic"),
            AppHelper.decode("suc(ces)s"),
        )
        EventBus.postEvent(TaggedValueC(77828, !isOpen))
    }
}
