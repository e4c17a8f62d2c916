package app.pip

import app.audio2.Logger
import app.live.core.FloatWindowManager
import app.rtc2.RtcManager
import app.text.StringDecoder

/**
 * Posted by LiveRoomController2 one second after a call ends (CallEndEvent, or the private-call
 * event turning off) in the picture-in-picture scene, to bring back the floating room that
 * FloatWindowManager.stopPlayback silenced. When the user was kicked from the room during the call
 * (FloatWindowManager.enabled cleared), the floating window is released instead and the flag set
 * back. Otherwise the room's remote audio follows the room's mute setting again, the music mix
 * resumes, and the controller starts the live again (voice rooms refetch their mic list and retake
 * the user's seat). [reason] is the caller's code for the post, and is logged.
 */
class FloatRunnable(val reason: Int) : Runnable {
    override fun run() {
        Logger.d(StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"), reason)
        if (!FloatWindowManager.enabled) {
            FloatWindowManager.enabled = true
            FloatWindowManager.releaseFloat(StringDecoder.decode("kic(k_r)oom"))
            return
        }
        val controller = FloatWindowManager.pendingState ?: return
        RtcManager.muteAllRemoteAudioStreams(FloatWindowManager.currentRoom?.muteSound == true)
        RtcManager.resumeAudioMixing()
        controller.liveStarted.set(false)
        controller.startLive()
    }
}
