package app.call.ui2

import app.profile.FollowListFragment
import app.recording.RecordFragment
import app.ui11.DispatchRunnable

/**
 * Runnable that performs one deferred action on its target, selected by [kind].
 */
class DelayedRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The record screen went out of view: its camera stops on the camera thread (a running
            // recording is finished, else the preview session is closed); onVisible starts the
            // preview again.
            // The follow list's first resume: the cached rows show at once and the first page
            // is loaded again from the server.
            7 -> (target as FollowListFragment).viewModel.loadFollows(true, true)
            8 -> {
                val recorder = (target as RecordFragment).recorder
                recorder.cameraHandler.post(DispatchRunnable(recorder, 6))
            }
            else -> throw IllegalStateException("DelayedRunnable has no action for kind $kind")
        }
    }
}
