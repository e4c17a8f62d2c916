/*
 * Function0 object whose invoke does nothing, for callers that need an empty callback.
 */
package com.alnera.video.vibe.internal.dialog

object NoOpRunnable : Function0<Unit> {
    override fun invoke() {}
}
