package app.dispatch

import app.live.room.PipController
import app.storage.setVisible

/**
 * PipController's delayed hide: onPipModeChanged(false) posts it 150 ms after the activity leaves
 * picture-in-picture, so the window's size animation ends first, and removes a pending one on
 * every switch and on cleanup. It restores the full-screen layout (applyPipLayout(false)) and
 * hides the PiP cover unless the overlay is showing. [kind] is the action's index among the lambdas
 * R8 merged into this class; 6 is the only one any caller posts.
 */
class PipHideTask(@JvmField val controller: PipController, @JvmField val kind: Int) : Runnable {
    override fun run() {
        controller.applyPipLayout(false)
        if (!controller.overlayVisible) {
            controller.coverImage?.setVisible(false)
        }
    }
}
