/*
 * Reports a failed camera toggle to LiveRoomReporter as a mic operation, labelled on or off by the
 * constructor flag, with the error message appended to a failure label.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.result2.ErrorInfo
import app.text.StringDecoder as TextHelper

/**
 * 开关摄像头数据上报 lambda
 */
class CameraToggleFailReporter(
    private val isOn: Boolean,
    private val startTimeMillis: Long
) : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        val type = if (isOn) TextHelper.removeMarkers("cam(era)_on") else TextHelper.removeMarkers("cam(era)_of*f")
        // Latency is taken when invoke runs: started at 1000 ms and failed at 1250 ms gives 250.
        LiveRoomReporter.reportMicOperation(
            action = type,
            latency = System.currentTimeMillis() - startTimeMillis,
            result = TextHelper.removeMarkers("fai(l:") + error.message
        )
    }
}
