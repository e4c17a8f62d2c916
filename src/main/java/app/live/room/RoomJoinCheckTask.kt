package app.live.room

import app.audio2.Logger
import app.live.core.FloatWindowManager
import app.rtc2.RtcManager
import app.text.StringDecoder

/**
 * The delayed render check of [LiveRoomController2]: enterRoom posts it 10 seconds after each entry
 * (removing the previous one), and release removes it. When the RTC channel still has not been
 * joined by then, nothing of the room can be rendered: the check is logged, and the
 * picture-in-picture scene closes its floating window with the check as the reason.
 */
class RoomJoinCheckTask(private val controller: LiveRoomController2) : Runnable {
    override fun run() {
        if (RtcManager.channelJoined) return
        val reason = StringDecoder.decode("che(ckD)ela*y r+end,er")
        Logger.error(StringDecoder.decode("xhs(-Gl)oba*lLi+veC,ont-rol.ler"), reason)
        if (controller.isPipScene()) {
            FloatWindowManager.releaseFloat(reason)
        }
    }
}
