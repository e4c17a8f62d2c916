/*
 * Factory function that builds a new VideoPlayerController on each invocation.
 */
package app.ui.adapter

import app.player2.VideoPlayerController

object InstanceFactory : (() -> VideoPlayerController) {
    override fun invoke(): VideoPlayerController {
        return VideoPlayerController()
    }
}
