/*
 * Reports a successful camera toggle to LiveRoomReporter as a mic operation, labelled on or off by
 * the constructor flag, with a fixed success result and the milliseconds elapsed since
 * startTimeMillis.
 */
package app.viewmodel

import app.live.model.LiveMicInfo
import app.chatroom3.LiveRoomReporter
import app.text.StringDecoder as TextHelper

/**
 * 开关摄像头数据上报 lambda
 */
class CameraToggleReporter(
    private val isOn: Boolean,
    private val startTimeMillis: Long
) : (LiveMicInfo) -> Unit {
    override fun invoke(liveMicInfo: LiveMicInfo) {
        val type = if (isOn) TextHelper.removeMarkers("cam(era)_on") else TextHelper.removeMarkers("cam(era)_of*f")
        LiveRoomReporter.reportMicOperation(
            action = type,
            latency = System.currentTimeMillis() - startTimeMillis,
            result = TextHelper.removeMarkers("suc(ces)s")
        )
    }
}
