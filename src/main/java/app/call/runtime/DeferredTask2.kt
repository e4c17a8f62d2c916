package app.call.runtime

import android.util.Log
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.gartatia.init.GazeManager
import kotlinx.coroutines.runBlocking

/**
 * A task posted to a handler or a view that runs one of several actions chosen by type; target and
 * arg are cast per branch. Type 10 (PrivateRoomFragment3) is the step that AvatarLoader, this
 * task's Java twin, writes out as its kind 10; type 11 (BsDalraNex) is the twin's kind 11; type 9
 * (UiActionTask's room state for ChatFragment's marquee) is the twin's kind 9. Type 12 is the twin's
 * SVGA branch (its default).
 */
class DeferredTask2(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            8 -> {
                // Runs on the shared handler thread: the issue goes to the module that raised it,
                // and the callback gets its status.
                val issue = target as DetectIssue
                val callback = arg as ((DetectIssueStatus) -> Unit)?
                val manager = GazeManager.instance ?: return
                runBlocking { manager.reportIssue(issue, callback) }
            }
            // The room notice marquee's batch (UiActionTask), which AvatarLoader writes out as its kind 9.
            9 -> AvatarLoader(9, target, arg).run()
            // The private room's chat-list height step, which AvatarLoader writes out as its kind 10.
            10 -> AvatarLoader(10, target, arg).run()
            // BsDalraNex.showGemDialog's step, which AvatarLoader writes out as its kind 11.
            11 -> AvatarLoader(11, target, arg).run()
            // The SVGA parse completion's step (ox), which AvatarLoader writes out as its SVGA branch.
            12 -> AvatarLoader(12, target, arg).run()
            else -> Log.w("DeferredTask2", "no action written for type $type")
        }
    }
}
