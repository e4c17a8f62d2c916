package support

import app.audio2.AudioRecorder2
import app.format.DispatchTask

/**
 * A deferred action on [target], picked by [kind] (the shrinker folded such runnables into one
 * class). Worked out from its one caller, AnchorRecordActivity.onDestroy, which queues kind 7 on
 * the recorder's own executor so that the AudioRecorder2 is released there, after any start or
 * stop task already queued.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The first commit's own body of this case: DispatchTask's case 7 over the same
            // AudioRecorder2 (a running recording is stopped and discarded, then the executor shuts down).
            7 -> DispatchTask(target, kind).run()
        }
    }
}
