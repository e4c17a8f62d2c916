package app.live.room

/**
 * Posted by PipController.initViews 100 ms after a room opens with a pending picture-in-picture
 * request (roomParams.pipMode 1, cleared before posting): enters PiP the way a plain request
 * (event 4110) does.
 */
class PipEnterTask(private val controller: PipController) : Runnable {
    override fun run() {
        controller.doEnter(false)
    }
}
