package app.call.runtime

import android.util.Log
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.gartatia.init.GazeManager
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.runBlocking

/**
 * A task posted to a handler or a view that runs one of several actions chosen by type; target and
 * arg are cast per branch. Types 9 (UiActionTask), 10 (PrivateRoomFragment3) and 11 (BsDalraNex)
 * have no action written yet: their callers do not show it, so they are logged, not guessed.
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
            12 -> {
                // The parsed animation is shown and played by the view it was loaded for.
                val videoItem = target as SVGAVideoEntity
                val view = arg as SVGAImageView
                view.setVideoItem(videoItem)
                view.startAnimation()
            }
            else -> Log.w("DeferredTask2", "no action written for type $type")
        }
    }
}
