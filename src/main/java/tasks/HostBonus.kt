package tasks

import app.chat2.FloatLiveController

/**
 * A job posted for a [FloatLiveController] (its delayedJoinTask): [kind] says which job. Kind 4,
 * the only one its callers post, resumes the floating live stream (FloatLiveController posts it
 * 1000 ms after coming to the foreground in a room of type 0 or 1, and when event 4142 names a
 * room).
 */
class HostBonus(private val target: FloatLiveController, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> target.resumeLiveFloat()
        }
    }
}
