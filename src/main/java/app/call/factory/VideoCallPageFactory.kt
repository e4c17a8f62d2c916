/*
 * A singleton no-argument function that returns a new VideoCallPage on each call, typed as Any.
 */
package app.call.factory

import app.relation.view.VideoCallPage

object VideoCallPageFactory : () -> Any {
    override fun invoke(): Any = VideoCallPage()
}
