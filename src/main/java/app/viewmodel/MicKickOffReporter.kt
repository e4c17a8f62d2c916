/*
 * Reports a mic operation with a fixed action label and success result, plus the milliseconds
 * elapsed since startTimeMillis, measured when invoked.
 */
package app.viewmodel

import app.live.model.LiveMicInfo
import app.chatroom3.LiveRoomReporter
import app.text.StringDecoder as TextHelper

/**
 * 麦上踢下数据上报 lambda
 */
class MicKickOffReporter(
    private val startTimeMillis: Long
) : (LiveMicInfo) -> Unit {
    /**
     * With no on/off flag, the action label never changes between calls.
     */
    override fun invoke(liveMicInfo: LiveMicInfo) {
        LiveRoomReporter.reportMicOperation(
            action = TextHelper.removeMarkers("kic(k_o)ff_*mic"),
            latency = System.currentTimeMillis() - startTimeMillis,
            result = TextHelper.removeMarkers("suc(ces)s")
        )
    }
}
