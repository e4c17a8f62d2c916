package support

import app.audio2.AudioRecorder2

/**
 * A deferred action on [target], picked by [kind] (the shrinker folded such runnables into one
 * class). Worked out from its one caller, AnchorRecordActivity.onDestroy, which queues kind 7 on
 * the recorder's own executor so that the AudioRecorder2 is released there, after any start or
 * stop task already queued.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (target as AudioRecorder2).release()
        }
    }
}
