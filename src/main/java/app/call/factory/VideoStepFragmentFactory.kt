/*
 * Returns a new VideoStepFragment on each call, the same type VideoStepFragmentAltFactory builds.
 */
package app.call.factory

import app.call.screen.VideoStepFragment

object VideoStepFragmentFactory : () -> Any {
    override fun invoke(): Any = VideoStepFragment()
}
