package app.tasks

import app.chat2.VideoUploadController2
import app.log3.Logger
import app.text.removeMarkers

/**
 * Posted to the main thread by VideoUploadController2's transcode listener when the transcoder
 * reports ready (onReady, the former onPrepare). Logs the ready payload and starts the transcode
 * session of the controller's uploader, as LiveStreamController does on onReady. [kind] is kept
 * as posted (2); every kind runs this one action.
 */
class PayloadRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?,
) : Runnable {
    override fun run() {
        val controller = target as VideoUploadController2
        Logger.info(
            removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
            removeMarkers("mTr(ans)cod*eMa+nag,er -onP.rep/are0 ") + payload,
        )
        // With no uploader or no session (setup failed) there is nothing to start.
        controller.uploader?.videoSource?.start()
    }
}
