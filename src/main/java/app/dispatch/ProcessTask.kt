package app.dispatch

import app.chat2.VideoUploadController2

/**
 * Posted to the main thread by VideoUploadController2's transcode listener when the transcode
 * fails (onPropertyChanged with the error, the former onError): closes the loading dialog and
 * shows the upload error through the controller's showErrorToast. [kind] is kept as posted (3);
 * every kind runs this one action.
 */
class ProcessTask(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        (target as VideoUploadController2).showErrorToast()
    }
}
