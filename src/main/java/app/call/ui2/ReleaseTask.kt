package app.call.ui2

import app.chat2.VideoUploadController2

/**
 * Posted to the main thread by VideoUploadController2 when a transcode ends (onCancel, the former
 * onTranscodeEnd) after an upload from that controller began: stops the transcode session of the
 * controller's uploader, as LiveStreamController does on onCancel. [kind] is kept as posted (6);
 * every kind runs this one action.
 */
class ReleaseTask(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        // With no uploader or no session left there is nothing to stop.
        (target as VideoUploadController2).uploader?.videoSource?.stop()
    }
}
