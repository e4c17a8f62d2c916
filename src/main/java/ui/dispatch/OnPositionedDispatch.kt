/*
 * Clears the owner's pending dispatch before calling dispatchOnPositioned inside a trace section,
 * which finally closes even if the call throws.
 */
package ui.dispatch

import android.os.Trace

internal class OnPositionedDispatch(private val owner: CameraController) : () -> Unit {
    override fun invoke() {
        owner.pendingDispatch = null
        Trace.beginSection("OnPositionedDispatch")
        try {
            owner.dispatchOnPositioned()
        } finally {
            Trace.endSection()
        }
    }
}
